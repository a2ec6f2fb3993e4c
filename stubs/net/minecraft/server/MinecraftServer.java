// Stand-in of Minecraft 1.20.1's MinecraftServer for running BossArea without the game: three flat worlds, the
// players, the command manager and the events that Fabric fires; only the members the mod and the console call.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

public class MinecraftServer {
    public static final class_243 SPAWN = new class_243(0.5, 64.0, 0.5);

    private final Path savePath;
    private final Consumer<String> out;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager;

    /** A server on the world folder; each line a person would see goes to out. */
    public MinecraftServer(Path savePath, Consumer<String> out) {
        this.savePath = savePath;
        this.out = out;
        addWorld("overworld", savePath.resolve("data"));
        addWorld("the_nether", savePath.resolve("DIM-1/data"));
        addWorld("the_end", savePath.resolve("DIM1/data"));
        this.commandManager = new class_2170(class_2170.class_5364.field_25420, new class_7157());
    }

    private void addWorld(String id, Path dataDir) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, new class_2960(id));
        worlds.put(key, new class_3218(this, key, dataDir));
    }

    public class_3218 method_30002() { return worlds.values().iterator().next(); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    /** getWorlds */
    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }
    public Path getSavePath() { return savePath; }

    public class_2168 method_3739() {
        return new class_2168(this, method_30002(), SPAWN, null, 4, false);
    }

    public void print(String line) {
        out.accept(line);
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** An offline-mode player joins at the world spawn: its UUID comes from its name. */
    public class_3222 join(String name, int permissionLevel) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(method_30002(), new GameProfile(id, name), permissionLevel);
        player.method_5808(SPAWN.field_1352, SPAWN.field_1351, SPAWN.field_1350, 0.0f, 0.0f);
        playerManager.method_14571().add(player);
        print(name + " joined the game");
        return player;
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        playerManager.method_14571().remove(player);
        print(player + " left the game");
    }

    /** Saves every dirty persistent state. */
    public void stop() {
        for (class_3218 world : worlds.values()) world.method_17983().method_125();
    }

    /** A text as a person reads it: § codes stripped, each click event's command in angle brackets after its text. */
    public static String render(class_2561 text) {
        StringBuilder sb = new StringBuilder(text instanceof class_5250 m ? m.content() : text.getString());
        for (class_2561 sibling : text.method_10855()) sb.append(render(sibling));
        class_2558 click = text.method_10866().method_10970();
        if (click != null) sb.append(" <").append(click.method_10844()).append('>');
        return sb.toString().replaceAll("§.", "");
    }
}
