// Stand-in of Minecraft 1.20.1's ItemStack for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_7923.field_41178.method_10223(new class_2960("air"))); // EMPTY
    private final class_1792 item;

    public class_1799(class_1935 item) {
        this.item = item.method_8389();
    }

    public class_1792 method_7909() {
        return item;
    }
}
