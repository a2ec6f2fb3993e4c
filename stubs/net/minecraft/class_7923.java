// Stand-in of Minecraft 1.20.1's Registries for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

/** The vanilla content this stand-in knows: a few blocks, mobs and tools. */
public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>("air");
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("pig");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("air");

    static {
        block("air", false, true);
        block("stone", true, false);
        block("oak_planks", true, false);
        block("barrier", true, false);
        block("glass", false, false);
        block("iron_bars", false, false);
        for (String mob : new String[] {"pig", "zombie", "skeleton", "creeper", "spider", "wither_skeleton", "blaze", "wither"}) {
            class_2378.method_10230(field_41177, new class_2960(mob), new class_1299<>(class_1309::new));
        }
        for (String item : new String[] {"air", "shears", "iron_pickaxe", "iron_axe"}) {
            class_2378.method_10230(field_41178, new class_2960(item), new class_1792(new class_1792.class_1793()));
        }
    }

    private static void block(String id, boolean solid, boolean air) {
        class_2378.method_10230(field_41175, new class_2960(id), new class_2248(solid, air));
    }
}
