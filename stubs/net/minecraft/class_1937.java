// Stand-in of Minecraft 1.20.1's World for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** A flat world: stone below y = 64, air above, and the blocks set since. */
public abstract class class_1937 implements class_1922 {
    public boolean field_9236; // isClient
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final class_5819 random = new class_5819();

    protected class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public MinecraftServer method_8503() { return server; }
    public class_5819 method_8409() { return random; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.method_10264() < 64 ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /** spawnEntity */
    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        entities.put(entity.method_5667(), entity);
        server.print("spawned " + entity.describe() + " in " + key.method_29177());
        return true;
    }

    void removeEntity(class_1297 entity) {
        if (entities.remove(entity.method_5667()) != null) server.print("despawned " + entity.describe());
    }
}
