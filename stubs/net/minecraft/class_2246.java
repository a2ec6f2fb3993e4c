// Stand-in of Minecraft 1.20.1's Blocks for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = get("air");
    public static final class_2248 field_10340 = get("stone");
    public static final class_2248 field_10499 = get("barrier");

    private static class_2248 get(String id) {
        return class_7923.field_41175.method_10223(new class_2960(id));
    }
}
