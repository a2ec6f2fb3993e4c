// Stand-in of Minecraft 1.20.1's SpawnReason for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public enum class_3730 {
    field_16465, // SPAWN_EGG
    field_16462  // COMMAND
}
