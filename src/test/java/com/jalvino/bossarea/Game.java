/*
 * Wraps one server running in a given directory. It feeds the server text actions and collects
 * every line it prints into one list that outlives restarts. Tests call start, then run or arena,
 * and check the returned lines with the static has, lacks, count and spawns helpers. restart swaps
 * in a new server on the same directory.
 */
package com.jalvino.bossarea;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class Game {
    final Path dir;
    /**
     * Every line printed by each server this Game has run, in order; run slices it by size to
     * return only the new lines.
     */
    final List<String> out = new ArrayList<>();
    /**
     * Replaced by restart, so it always points at the server currently running.
     */
    private Main console;

    private Game(Path dir) {
        this.dir = dir;
        console = new Main(new MinecraftServer(dir, out::add));
    }

    static Game start(Path dir) {
        try {
            // loadMods runs on every start; its IOException is rethrown unchecked so test methods
            // need no throws clause.
            Main.loadMods();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Game(dir);
    }

    /**
     * The list size is taken before the first action, so the result holds exactly the lines these
     * actions produced. The result is copied into a new ArrayList so later output does not change
     * it.
     */
    List<String> run(String... actions) {
        int from = out.size();
        for (String a : actions) console.handle(a);
        return new ArrayList<>(out.subList(from, out.size()));
    }

    /**
     * Stops the current server and builds a new one on the same directory and output list, so only
     * what was written to disk carries over. Tests rejoin their players afterwards.
     */
    void restart() {
        run("stop");
        console = new Main(new MinecraftServer(dir, out::add));
    }

    // PLAYER joins and makes area NAME on corners 20 63 20 / 30 70 30, then holds nothing
    List<String> arena(String player, String name, String... more) {
        List<String> l = run("join " + player, "hold bossarea:selection_wand", "left 20 63 20", "right 30 70 30",
                "/bossarea set " + name, "hold empty");
        l.addAll(run(more));
        return l;
    }

    /**
     * Creates any missing parent directories and overwrites the file; used before start to place a
     * save or a datapack.
     */
    static void write(Path dir, String file, String text) {
        try {
            Files.createDirectories(dir.resolve(file).getParent());
            Files.writeString(dir.resolve(file), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Each expected string must equal a whole line.
     */
    static void has(List<String> lines, String... expected) {
        for (String e : expected) assertTrue(lines.contains(e), () -> "no line '" + e + "' in " + lines);
    }

    /**
     * Fails if any line merely contains the given text, unlike the whole-line match in has.
     */
    static void lacks(List<String> lines, String part) {
        assertTrue(lines.stream().noneMatch(l -> l.contains(part)), () -> "'" + part + "' in " + lines);
    }

    static void count(int n, List<String> lines, String part) {
        assertEquals(n, lines.stream().filter(l -> l.contains(part)).count(), () -> "'" + part + "' in " + lines);
    }

    /**
     * The space after the type keeps, for example, zombie from also counting zombie_villager
     * lines.
     */
    static long spawns(List<String> lines, String type) {
        return lines.stream().filter(l -> l.startsWith("spawned minecraft:" + type + " ")).count();
    }
}
