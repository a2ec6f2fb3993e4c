// Stand-in of Minecraft 1.20.1's Registries for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

/** The vanilla content this stand-in knows: a few blocks and tools, every mob. */
public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>("air");
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("pig");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("air");

    static {
        // Only these six blocks are registered, unlike the game's full block registry, so any
        // other block id resolves to air through the class_7922 default.
        block("air", false, true);
        block("stone", true, false);
        block("oak_planks", true, false);
        block("barrier", true, false);
        block("glass", false, false);
        block("iron_bars", false, false);
        // every living entity type of vanilla 1.20.1 but the player
        for (String mob : new String[] {
                "allay", "armor_stand", "axolotl", "bat", "bee", "blaze", "camel", "cat", "cave_spider", "chicken",
                "cod", "cow", "creeper", "dolphin", "donkey", "drowned", "elder_guardian", "ender_dragon", "enderman",
                "endermite", "evoker", "fox", "frog", "ghast", "giant", "glow_squid", "goat", "guardian", "hoglin",
                "horse", "husk", "illusioner", "iron_golem", "llama", "magma_cube", "mooshroom", "mule", "ocelot",
                "panda", "parrot", "phantom", "pig", "piglin", "piglin_brute", "pillager", "polar_bear", "pufferfish",
                "rabbit", "ravager", "salmon", "sheep", "shulker", "silverfish", "skeleton", "skeleton_horse",
                "slime", "sniffer", "snow_golem", "spider", "squid", "stray", "strider", "tadpole", "trader_llama",
                "tropical_fish", "turtle", "vex", "villager", "vindicator", "wandering_trader", "warden", "witch",
                "wither", "wither_skeleton", "wolf", "zoglin", "zombie", "zombie_horse", "zombie_villager",
                "zombified_piglin"}) {
            // Every mob type gets the same factory, class_1309::new, where Minecraft gives each
            // type its own entity class.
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
