/*
 * Checks that area settings, per-player completion and a running cooldown survive a server
 * restart, and that an older save layout still loads. Each test builds state through commands or
 * by writing data/bossarea.dat directly. It then calls Game.restart or Game.start, rejoins a
 * player and compares the info and status lines.
 */
package com.jalvino.bossarea;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.jalvino.bossarea.Game.*;
import static org.junit.jupiter.api.Assertions.*;

class PersistenceTest {
    @TempDir Path dir;

    @Test
    void cooldownInProgressSurvivesRestart() {
        Game g = Game.start(dir);
        // With zero grace and no mobs, the fight ends within three ticks and starts the 10 s
        // (200-tick) cooldown; 40 more ticks run before the restart.
        g.arena("Uma", "cd", "/bossarea edit cd setgrace 0", "/bossarea edit cd setcooldown 10", "goto 25 64 25", "tick 3",
                "goto 0 64 0", "tick 40");
        g.restart();
        // After the restart, 8 s remain: the 40 ticks already run are kept, leaving 160.
        has(g.run("join Uma", "/bossarea status cd"), "[Uma] [BossArea] \"cd\" : Recharge (8s)");
        // The remaining 160 ticks run after the restart: status shows 0s after 159 and ready after
        // 160.
        has(g.run("tick 159", "/bossarea status cd", "tick", "/bossarea status cd"),
                "[Uma] [BossArea] \"cd\" : Recharge (0s)", "[Uma] [BossArea] \"cd\" : prête");
    }

    @Test
    void everySettingIsSavedAndReadBack() throws Exception {
        Game g = Game.start(dir);
        // Sets one of each kind of setting before restarting, including an ordered boss function,
        // a disabled message, a door, a cross-dimension teleport, a disabled area and a completion
        // flag.
        g.arena("Val", "all", "/bossarea edit all setgrace 2", "/bossarea edit all setcooldown 10",
                "/bossarea edit all addmob minecraft:zombie 3 25 1 {Tags:[\"x\"]}", "/bossarea edit all addboss minecraft:wither 1 10 2",
                "/bossarea edit all reorderboss \"minecraft:wither\" 3", "/bossarea edit all bosstiming after_clear",
                "/bossarea edit all addfuncscaled \"ns:b\" 2 10 1 boss", "/bossarea edit all reorderboss \"ns:b\" 4",
                "/bossarea edit all addfunc ns:m", "/bossarea edit all setmessage defeat Perdu",
                "/bossarea edit all disablemessage grace", "/bossarea edit all door setcoords g 20 64 22 20 65 22 minecraft:oak_planks",
                "/bossarea edit all setvictorytp 1 70 2 minecraft:the_end", "/bossarea edit all setrepeatable true",
                "/bossarea enable all false", "/bossarea completed all Val true");
        g.restart();
        // The wither, stored with order 3, still lists as position 1, and ns:b keeps its order 4
        // among the boss entries.
        has(g.run("join Val", "/bossarea info all", "/bossarea completed all Val", "/bossarea edit all listfuncs"),
                "[Val] Monde : minecraft:overworld  Coins : 20, 63, 20 → 30, 70, 30 [edit] </bossarea edit all setcorners>",
                "[Val] Activée : false [edit] </bossarea enable all true>",
                "[Val] Rejouable : true [edit] </bossarea edit all setrepeatable false>",
                "[Val] Grâce : 2s [edit] </bossarea edit all setgrace 2>", "[Val] Cooldown : 10s [edit] </bossarea edit all setcooldown 10>",
                "[Val] BossTiming : AFTER_CLEAR [edit] </bossarea edit all bosstiming >",
                "[Val]   + minecraft:zombie x3 (+25.0%/+1) [NBT] [edit] </bossarea edit all addmob minecraft:zombie 3 25 1>",
                "[Val]   1. minecraft:wither x1 [edit] </bossarea edit all addboss minecraft:wither 1 10 2>",
                "[Val]   - ns:b x2 [boss] ordre:4 [edit] </bossarea edit all reorderboss \"ns:b\" 4> [edit] </bossarea edit all removefunc ns:b>",
                "[Val]   - ns:m x1 [mob] [edit] </bossarea edit all removefunc ns:m>", "[Val]   - ns:b x2 (+10.0%/+1) [boss]",
                "[Val] TP victoire : 1 70 2 minecraft:the_end [edit] </bossarea edit all setvictorytp 1 70 2 minecraft:the_end>",
                "[Val]   grace : off [edit] </bossarea edit all setmessage grace >",
                "[Val]   defeat : \"Perdu\" [edit] </bossarea edit all setmessage defeat >",
                "[Val]   - g (minecraft:oak_planks) 20, 64, 22 → 20, 65, 22 [edit] </bossarea edit all door remove g>",
                "[Val] [BossArea] Val a déjà fini \"all\".");
        g.run("/bossarea edit all setgrace 2");
        g.restart();
        // The save file is read as text. The mob's NBT must be stored as an escaped, quoted string
        // under customNbt, and the wither's order under order.
        String saved = Files.readString(dir.resolve("data/bossarea.dat"));
        assertTrue(saved.contains("customNbt:\"{Tags:[\\\"x\\\"]}\"") && saved.contains("order:3"), saved);
    }

    @Test
    void oldSaveWithSingleBossAndSpawnFunctionsIsRead() {
        // An older layout, with a single boss object and a spawnFunctions list in place of the
        // current fields, is placed on disk before the server starts.
        Game.write(dir, "data/bossarea.dat", "{data:{areas:[{name:\"old\",worldKey:\"minecraft:overworld\",x1:20,y1:63,z1:20,"
                + "x2:30,y2:70,z2:30,boss:{entity:\"minecraft:zombie\",base:1},spawnFunctions:[\"ns:f\"]}]},DataVersion:3465}");
        Game g = Game.start(dir);
        // It loads as a one-entry boss sequence and a mob-role function, and missing fields take
        // defaults, such as enabled and 3 s grace.
        has(g.run("join Wes", "/bossarea info old"),
                "[Wes] Monde : minecraft:overworld  Coins : 20, 63, 20 → 30, 70, 30 [edit] </bossarea edit old setcorners>",
                "[Wes] Activée : true [edit] </bossarea enable old false>", "[Wes] Grâce : 3s [edit] </bossarea edit old setgrace 3>",
                "[Wes]   1. minecraft:zombie x1 [edit] </bossarea edit old addboss minecraft:zombie 1 0 0>",
                "[Wes]   - ns:f x1 [mob] [edit] </bossarea edit old removefunc ns:f>");
    }
}
