// Stand-in of Minecraft 1.20.1's BlockState for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;
    private final boolean solid, air;

    class_2680(class_2248 block, boolean solid, boolean air) {
        this.block = block;
        this.solid = solid;
        this.air = air;
    }

    public boolean method_26215() { return air; }

    public boolean method_26212(class_1922 world, class_2338 pos) { return solid; }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41175.method_10221(block));
    }
}
