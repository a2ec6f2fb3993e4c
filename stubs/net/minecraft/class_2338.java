// Stand-in of Minecraft 1.20.1's BlockPos for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }
}
