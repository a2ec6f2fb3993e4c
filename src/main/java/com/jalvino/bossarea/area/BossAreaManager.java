package com.jalvino.bossarea.area;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Gestionnaire persistant de toutes les zones de boss.
 *
 * Sauvegarde les données dans le fichier data/bossarea.dat de l'overworld.
 * Étend PersistentState, ce qui assure la persistance au redémarrage.
 *
 * Structure NBT :
 * <pre>
 * {
 *   areas: [
 *     { ... },
 *     ...
 *   ]
 * }
 * </pre>
 */
public class BossAreaManager extends class_18 {

    /** Identifiant unique du fichier NBT dans le dossier data/ du monde */
    public static final String ID = "bossarea";

    /**
     * Keys are lowercased area names, so lookups ignore case. Two names that differ only by case
     * share one slot. Insertion order decides both tick order and save order.
     */
    private final Map<String, BossArea> areas = new LinkedHashMap<>();

    // =========================================================================
    //  Accès et création
    // =========================================================================

    /**
     * Récupère (ou crée) le gestionnaire depuis l'instance du serveur.
     * Le fichier est stocké dans l'overworld du serveur.
     */
    public static BossAreaManager get(MinecraftServer server) {
        // The data always lives in the overworld, whatever world the areas themselves are in.
        class_3218 overworld = server.method_30002();
        class_26 manager = overworld.method_17983();
        // fromNbt loads saved data and the no-argument constructor is the fallback, both under ID.
        return manager.method_17924(
            BossAreaManager::fromNbt,
            BossAreaManager::new,
            ID
        );
    }

    // =========================================================================
    //  CRUD
    // =========================================================================

    public boolean hasArea(String name) {
        // name must not be null, because toLowerCase would throw.
        return areas.containsKey(name.toLowerCase());
    }

    @Nullable
    public BossArea getArea(String name) {
        return areas.get(name.toLowerCase());
    }

    public Collection<BossArea> getAllAreas() {
        return areas.values();
    }

    public void addArea(BossArea area) {
        // An area with the same lowercased name is silently replaced.
        areas.put(area.getName().toLowerCase(), area);
        method_80();
    }

    public boolean removeArea(String name) {
        BossArea removed = areas.remove(name.toLowerCase());
        if (removed != null) {
            method_80();
            return true;
        }
        return false;
    }

    /** Marque les données comme sales (à sauvegarder au prochain cycle) */
    public void dirty() {
        method_80();
    }

    // =========================================================================
    //  Ticking de toutes les zones (appelé depuis BossAreaMod)
    // =========================================================================

    public void tickAll(MinecraftServer server) {
        // Adding or removing areas from inside a tick would throw ConcurrentModificationException
        // from this loop.
        for (BossArea area : areas.values()) {
            // Trouve le monde correspondant à la zone
            class_5321<class_1937> key = class_5321.method_29179(
                class_7924.field_41223,
                class_2960.method_12829(area.getWorldKey())
            );
            class_3218 world = server.method_3847(key);
            // An area whose world cannot be found is skipped this tick. It is kept, not removed.
            if (world != null) {
                boolean changed = area.tick(world);
                // Data is marked for saving only when tick reports a change.
                if (changed) method_80();
            }
        }
    }

    // =========================================================================
    //  Sérialisation NBT
    // =========================================================================

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();
        for (BossArea area : areas.values()) {
            list.add(area.toNbt());
        }
        nbt.method_10566("areas", list);
        return nbt;
    }

    public static BossAreaManager fromNbt(class_2487 nbt) {
        BossAreaManager manager = new BossAreaManager();
        class_2499 list = nbt.method_10554("areas", 10); // 10 = COMPOUND type
        for (int i = 0; i < list.size(); i++) {
            BossArea area = BossArea.fromNbt(list.method_10602(i));
            // Keys are rebuilt from lowercased names, so loaded keys match lookups. A later entry
            // with the same name replaces an earlier one.
            manager.areas.put(area.getName().toLowerCase(), area);
        }
        return manager;
    }
}
