// Stand-in of Minecraft 1.20.1's CommandRegistryAccess for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_7157 {
}
