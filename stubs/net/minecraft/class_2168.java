// Stand-in of Minecraft 1.20.1's ServerCommandSource for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_243 position;
    private final class_3222 player;
    private final int level;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_3218 world, class_243 position, class_3222 player, int level, boolean silent) {
        this.server = server;
        this.world = world;
        this.position = position;
        this.player = player;
        this.level = level;
        this.silent = silent;
    }

    public MinecraftServer method_9211() { return server; }
    public class_3218 method_9225() { return world; }
    /** getPosition */
    public class_243 method_9222() { return position; }
    /** getEntity */
    public class_1297 method_9228() { return player; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw CommandSyntaxException.of("A player is required to run this command here");
        return player;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * broadcastToOps is ignored: Minecraft can also relay such feedback to other operators, while
     * this stub only answers the source.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (!silent) send(feedback.get());
    }

    public void method_9213(class_2561 message) {
        if (!silent) send(class_2561.method_43470("").method_10852(message).method_27694(s -> s.method_10977(class_124.field_1061)));
    }

    private void send(class_2561 text) {
        if (player != null) player.method_7353(text, false);
        else server.print("[console] " + MinecraftServer.render(text));
    }

    public class_2168 method_9208(class_243 position) {
        return new class_2168(server, world, position, player, level, silent);
    }

    public class_2168 method_9227(class_3218 world) {
        return new class_2168(server, world, position, player, level, silent);
    }

    public class_2168 method_9217() {
        return new class_2168(server, world, position, player, level, true);
    }
}
