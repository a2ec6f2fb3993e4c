// Stand-in of Minecraft 1.20.1's Direction for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public enum class_2350 {
    field_11033, // DOWN
    field_11036  // UP
}
