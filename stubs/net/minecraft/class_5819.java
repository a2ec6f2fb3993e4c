// Stand-in of Minecraft 1.20.1's math.random.Random for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random = new java.util.Random();

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public float method_43057() {
        return random.nextFloat();
    }
}
