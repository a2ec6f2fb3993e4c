// Stand-in of Minecraft 1.20.1's ServerWorld for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path dataDir) {
        super(server, key);
        this.persistentStateManager = new class_26(dataDir);
    }

    /** spawnParticles for one player: sent when that player is in this world and near enough (512 blocks when forced, else 32). */
    public boolean method_14166(class_3222 viewer, class_2394 particle, boolean force, double x, double y, double z,
                                int count, double deltaX, double deltaY, double deltaZ, double speed) {
        if (viewer.method_37908() != this) return false;
        double dx = viewer.method_23317() - x, dy = viewer.method_23318() - y, dz = viewer.method_23321() - z;
        double range = force ? 512.0 : 32.0;
        if (dx * dx + dy * dy + dz * dz >= range * range) return false;
        viewer.particles += Math.max(1, count);
        return true;
    }

    public class_1297 method_14190(UUID uuid) {
        return entities.get(uuid);
    }

    /** getEntitiesByType: the entities and players of this world that pass the filter and the predicate. */
    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<class_1297> all = new ArrayList<>(entities.values());
        all.addAll(method_18766(p -> true));
        List<T> result = new ArrayList<>();
        for (class_1297 e : all) {
            T t = filter.method_31796(e);
            if (t != null && predicate.test(t)) result.add(t);
        }
        return result;
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> result = new ArrayList<>();
        for (class_3222 p : method_8503().method_3760().method_14571()) {
            if (p.method_37908() == this && predicate.test(p)) result.add(p);
        }
        return result;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }
}
