// Stand-in of Minecraft 1.20.1's ParticleTypes for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = new class_2400(); // END_ROD
}
