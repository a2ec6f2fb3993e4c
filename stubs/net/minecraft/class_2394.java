// Stand-in of Minecraft 1.20.1's ParticleEffect for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public interface class_2394 {
}
