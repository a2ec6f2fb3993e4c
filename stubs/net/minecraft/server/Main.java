// Stand-in server console for running BossArea without Minecraft: it loads the mods as Fabric does (each "main"
// entry point of every fabric.mod.json on the classpath), starts the stand-in server on a world folder and reads
// one action a line from standard input, as players would act in the game. See the README for the verbs.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5575;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class Main {
    private static boolean modsLoaded;
    private final MinecraftServer server;
    private class_3222 actor;

    public Main(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Here the first argument is the world folder itself, defaulting to world, and standard input
     * carries scripted player actions, while Minecraft's server Main parses named options and runs
     * a dedicated server set up from server.properties.
     */
    public static void main(String[] args) throws IOException {
        loadMods();
        Main console = new Main(new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"), System.out::println));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (console.handle(line == null ? "stop" : line));
    }

    /** As Fabric does, once per JVM: instantiates each "main" entry point and calls onInitialize. */
    public static synchronized void loadMods() throws IOException {
        if (modsLoaded) return;
        modsLoaded = true;
        // Unlike Fabric Loader, this reads only the main entry points, in whatever order the class
        // loader lists the fabric.mod.json files, and runs no server entry points.
        Enumeration<URL> files = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("main")) continue;
                for (JsonElement entry : entrypoints.getAsJsonArray("main")) {
                    // The adapter field of the object form is ignored, so each entry is built with
                    // its no-argument constructor, whereas Fabric hands the value to the named
                    // language adapter.
                    String name = entry.isJsonPrimitive() ? entry.getAsString() : entry.getAsJsonObject().get("value").getAsString();
                    ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not start a mod: " + e, e);
            }
        }
    }

    /** One action; false once the server has stopped. */
    public boolean handle(String line) {
        String[] w = line.strip().split("\\s+");
        try {
            if (w[0].isEmpty() || w[0].startsWith("#")) return true;
            if (w[0].startsWith("/")) {
                server.method_3734().method_44252(source(), line.strip());
            } else if (w[0].equals("stop")) {
                server.stop();
                server.print("Saved, server stopped");
                return false;
            } else if (w[0].equals("join")) {
                class_3222 online = server.method_3760().method_14566(w[1]);
                actor = online != null ? online : server.join(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 4);
            } else if (w[0].equals("tab")) {
                String partial = line.stripLeading().substring(3).stripLeading().replaceFirst("^/", "");
                CommandDispatcher<class_2168> dispatcher = server.method_3734().method_9235();
                List<Suggestion> list = dispatcher.getCompletionSuggestions(dispatcher.parse(partial, source())).join().getList();
                server.print("suggestions: " + list.stream().map(Suggestion::getText).collect(Collectors.joining(", ")));
            } else if (w[0].equals("tick")) {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tick();
            } else if (w[0].equals("kill")) {
                kill(w.length > 1 ? new class_2960(w[1]).toString() : null, w.length > 2 ? Integer.parseInt(w[2]) : Integer.MAX_VALUE);
            } else if (actor == null) {
                server.print("No player: 'join NAME' first");
            } else {
                playerAction(w);
            }
        } catch (RuntimeException e) {
            server.print("Could not do '" + line.strip() + "': " + e);
        }
        reportParticles();
        return true;
    }

    private void playerAction(String[] w) {
        switch (w[0]) {
            case "leave" -> {
                server.disconnect(actor);
                List<class_3222> left = server.method_3760().method_14571();
                actor = left.isEmpty() ? null : left.get(0);
            }
            case "hold" -> {
                class_1799 stack = class_1799.field_8037;
                if (!w[1].equals("empty")) {
                    class_2960 id = new class_2960(w[1]);
                    class_1792 item = class_7706.toolsTab().stream()
                            .filter(i -> id.equals(class_7923.field_41178.method_10221(i))).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("no " + id + " in the Tools tab"));
                    stack = new class_1799(item);
                }
                actor.method_6122(class_1268.field_5808, stack);
                server.print(actor + " holds " + w[1]);
            }
            case "left" -> actor.attackBlock(pos(w));
            case "right" -> actor.useOnBlock(pos(w));
            case "goto" -> {
                class_3218 world = w.length > 4
                        ? server.method_3847(class_5321.method_29179(class_7924.field_41223, new class_2960(w[4])))
                        : actor.method_51469();
                if (world == null) throw new IllegalArgumentException("no world " + w[4]);
                actor.method_48105(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Set.of(), 0.0f, 0.0f);
            }
            case "die" -> {
                actor.method_6078(new class_1282());
                actor.respawn();
            }
            case "block" -> server.print("block " + pos(w).method_23854() + ": " + actor.method_51469().method_8320(pos(w)));
            default -> server.print("Unknown action '" + w[0] + "': join, leave, /COMMAND, tab, hold, left, right, goto, tick, kill, die, block, stop");
        }
    }

    private class_2168 source() {
        return actor != null ? actor.method_5671() : server.method_3739();
    }

    private static class_2338 pos(String[] w) {
        return new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    /** Every living non-player entity dies, or those of one type, at most count of them. */
    private void kill(String type, int count) {
        List<class_1309> victims = new ArrayList<>();
        for (class_3218 world : server.method_3738()) {
            victims.addAll(world.method_18198(class_5575.method_31795(class_1309.class),
                    e -> !(e instanceof class_3222) && e.method_5805() && (type == null || type.equals(String.valueOf(e.method_5864())))));
        }
        victims.stream().limit(count).forEach(e -> e.method_6078(new class_1282()));
    }

    private void reportParticles() {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.stream().noneMatch(p -> p.particles > 0)) return;
        server.print("particles: " + players.stream().map(p -> p + " " + p.particles).collect(Collectors.joining(", ")));
        players.forEach(p -> p.particles = 0);
    }
}
