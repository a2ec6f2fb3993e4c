// Stand-in of Minecraft 1.20.1's ServerPlayNetworkHandler for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }
}
