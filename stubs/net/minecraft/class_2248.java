// Stand-in of Minecraft 1.20.1's Block for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState;

    public class_2248(boolean solid, boolean air) {
        this.defaultState = new class_2680(this, solid, air);
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
