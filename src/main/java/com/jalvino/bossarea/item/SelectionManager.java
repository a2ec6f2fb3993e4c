package com.jalvino.bossarea.item;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2338;

/**
 * Stocke en mémoire les deux points de sélection (pos1 / pos2) définis
 * par chaque joueur avec la baguette de sélection.
 *
 * La sélection n'est pas persistée.
 */
public class SelectionManager {

    private static final Map<UUID, class_2338> POS1 = new HashMap<>();
    private static final Map<UUID, class_2338> POS2 = new HashMap<>();

    /**
     * Clé du monde ("namespace:path") dans lequel les positions ont été posées.
     */
    private static final Map<UUID, String> SELECTION_WORLD = new HashMap<>();

    public static void setPos1(UUID player, String worldKey, class_2338 pos) {
        // Both setters share one world key per player. A point set in another world drops the
        // other point, so a complete selection always lies in the stored world.
        if (!worldKey.equals(SELECTION_WORLD.get(player))) POS2.remove(player);
        POS1.put(player, pos);
        SELECTION_WORLD.put(player, worldKey);
    }

    public static void setPos2(UUID player, String worldKey, class_2338 pos) {
        if (!worldKey.equals(SELECTION_WORLD.get(player))) POS1.remove(player);
        POS2.put(player, pos);
        SELECTION_WORLD.put(player, worldKey);
    }

    public static class_2338 getPos1(UUID player) {
        return POS1.get(player);
    }

    public static class_2338 getPos2(UUID player) {
        return POS2.get(player);
    }

    public static String getWorldKey(UUID player) {
        return SELECTION_WORLD.get(player);
    }

    /**
     * Both points exist only when they were placed in the stored world (see the setters).
     */
    public static boolean hasCompleteSelection(UUID player) {
        return POS1.containsKey(player) && POS2.containsKey(player);
    }

    public static void clear(UUID player) {
        POS1.remove(player);
        POS2.remove(player);
        SELECTION_WORLD.remove(player);
    }
}
