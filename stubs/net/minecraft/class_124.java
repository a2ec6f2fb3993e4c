// Stand-in of Minecraft 1.20.1's Formatting for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public enum class_124 {
    field_1054, // YELLOW
    field_1075, // AQUA
    field_1061  // RED
}
