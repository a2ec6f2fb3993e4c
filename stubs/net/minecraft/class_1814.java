// Stand-in of Minecraft 1.20.1's Rarity for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public enum class_1814 {
    field_8906, // COMMON
    field_8904  // EPIC
}
