// Stand-in of Minecraft 1.20.1's Hand for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public enum class_1268 {
    field_5808, // MAIN_HAND
    field_5810  // OFF_HAND
}
