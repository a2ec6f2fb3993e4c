// Stand-in of Fabric for running BossArea without a Fabric host: only what the mod and the stand-in server use.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    private ServerTickEvents() {}

    public static final Event<EndTick> END_SERVER_TICK = new Event<>(listeners -> server -> {
        for (EndTick l : listeners) l.onEndTick(server);
    });

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
