/*
 * Runs whole fights through the Game harness. Players enter an area's box, and ticks drive the
 * grace period, the mob and boss spawns and the door changes. Kills, deaths and leaving end the
 * fight. Every step is checked through the chat, spawn, despawn, teleport and block lines the
 * server prints. Areas come from Game.arena (20 63 20 to 30 70 30), with 25 64 25 inside. Block
 * queries read the querying player's current world, so some tests move a player before reading a
 * door block.
 */
package com.jalvino.bossarea;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.jalvino.bossarea.Game.*;
import static org.junit.jupiter.api.Assertions.*;

class FightTest {
    @TempDir Path dir;

    @Test
    void fightToVictory() {
        Game g = Game.start(dir);
        // Kim and Lou both stand inside, and the zombie entry's base of 2 with +50% yields 3
        // spawns for the two of them.
        g.arena("Kim", "hall", "/bossarea edit hall addmob minecraft:zombie 2 50 0", "/bossarea edit hall addboss minecraft:wither 1",
                "/bossarea edit hall addboss minecraft:skeleton 1", "/bossarea edit hall setgrace 0",
                "/bossarea edit hall door setcoords g 20 64 22 20 65 22 minecraft:oak_planks",
                "/bossarea edit hall setcooldown 1", "/bossarea edit hall setvictorytp 100 64 100 minecraft:the_end",
                "goto 25 64 25", "join Lou", "goto 26 64 26");
        // Even with zero grace, the first tick only detects the players and leaves the door open.
        // The second tick fills both door blocks and starts the fight.
        List<String> l = g.run("tick", "block 20 64 22", "tick", "block 20 64 22", "block 20 65 22");
        has(l, "[Kim] (action bar) [BossArea] Une présence a été détectée dans \"hall\". Préparez-vous...",
                "block 20, 64, 22: minecraft:air", "block 20, 64, 22: minecraft:oak_planks", "block 20, 65, 22: minecraft:oak_planks",
                "[Lou] (action bar) [BossArea] Les portes de \"hall\" se ferment ! Le combat commence !");
        assertEquals(3, spawns(l, "zombie"));
        assertEquals(1, spawns(l, "wither"));
        lacks(l, "skeleton");
        // The second boss does not appear the tick after the wither dies while zombies remain. It
        // does appear once the zombies are dead too and two ticks pass.
        assertEquals(0, spawns(g.run("kill minecraft:wither", "tick"), "skeleton"));
        assertEquals(1, spawns(g.run("kill minecraft:zombie", "tick 2"), "skeleton"));
        // Asked before the last kill, Kim is not yet finished. The victory teleports both players
        // to the end, so Lou walks back to the overworld to read the now-open door. Both are
        // marked finished and the 1 s cooldown starts.
        l = g.run("/bossarea completed hall Kim", "kill", "tick", "goto 0 64 0 minecraft:overworld", "block 20 64 22",
                "/bossarea completed hall Kim", "/bossarea completed hall Lou", "/bossarea status hall");
        has(l, "[Lou] [BossArea] Kim n'a pas encore fini \"hall\".",
                "[Kim] (action bar) [BossArea] La salle \"hall\" est nettoyée ! Les portes se rouvrent.",
                "Kim teleported to 100.5, 64.0, 100.5 in minecraft:the_end", "Lou teleported to 100.5, 64.0, 100.5 in minecraft:the_end",
                "block 20, 64, 22: minecraft:air", "[Lou] [BossArea] Kim a déjà fini \"hall\".", "[Lou] [BossArea] Lou a déjà fini \"hall\".",
                "[Lou] [BossArea] \"hall\" : Recharge (1s)");
        // The 1 s cooldown is 20 ticks: after 19 ticks status shows 0s, and after the 20th the
        // area is ready.
        has(g.run("tick 19", "/bossarea status hall", "tick", "/bossarea status hall"),
                "[Lou] [BossArea] \"hall\" : Recharge (0s)", "[Lou] [BossArea] \"hall\" : prête");
    }

    @Test
    void defeatByDeathAndByLeaving() {
        Game g = Game.start(dir);
        // A one-block door and a custom defeat text make both effects of a loss visible.
        g.arena("Max", "pit", "/bossarea edit pit addmob minecraft:zombie 1", "/bossarea edit pit setgrace 0",
                "/bossarea edit pit door setcoords g 20 64 22 20 64 22 minecraft:oak_planks",
                "/bossarea edit pit setmessage defeat Perdu", "goto 25 64 25", "tick 2");
        // Death ends the fight as a defeat. The custom text shows, the door opens, the zombie is
        // removed and the full default 300 s cooldown starts, while Max stays unfinished.
        List<String> l = g.run("die", "block 20 64 22", "/bossarea status pit", "/bossarea completed pit Max");
        has(l, "[Max] (action bar) Perdu", "block 20, 64, 22: minecraft:air", "[Max] [BossArea] \"pit\" : Recharge (300s)",
                "[Max] [BossArea] Max n'a pas encore fini \"pit\".");
        count(1, l, "despawned minecraft:zombie");
        // After resettimer, Max re-enters and the fight runs again, with nothing despawned while
        // Max stays inside.
        lacks(g.run("/bossarea resettimer pit", "goto 25 64 25", "tick 2", "tick 5"), "despawned");
        // Walking out of the box ends the fight the same way dying does.
        l = g.run("goto 0 64 0", "tick", "/bossarea status pit");
        count(1, l, "despawned minecraft:zombie");
        has(l, "[Max] [BossArea] \"pit\" : Recharge (300s)");
    }

    @Test
    void withMobsVersusAfterClearFollowOrder() {
        Game g = Game.start(dir);
        // The wither is moved to order 5, behind the skeleton, so the skeleton becomes the first
        // boss.
        g.arena("Ola", "ord", "/bossarea edit ord addmob minecraft:zombie 1", "/bossarea edit ord addboss minecraft:wither 1",
                "/bossarea edit ord addboss minecraft:skeleton 1", "/bossarea edit ord reorderboss \"minecraft:wither\" 5",
                "/bossarea edit ord setgrace 0", "goto 25 64 25");
        // The default timing spawns the first boss together with the mobs and holds the later boss
        // back.
        List<String> l = g.run("tick 2");
        assertEquals(List.of(1L, 1L, 0L), List.of(spawns(l, "zombie"), spawns(l, "skeleton"), spawns(l, "wither")));
        // With after_clear, the first boss waits until the mobs are gone, and each later boss
        // waits for the one before it.
        l = g.run("/bossarea forcereset ord", "/bossarea edit ord bosstiming after_clear", "tick 2");
        assertEquals(List.of(1L, 0L, 0L), List.of(spawns(l, "zombie"), spawns(l, "skeleton"), spawns(l, "wither")));
        l = g.run("kill minecraft:zombie", "tick 2");
        assertEquals(List.of(1L, 0L), List.of(spawns(l, "skeleton"), spawns(l, "wither")));
        assertEquals(1, spawns(g.run("kill minecraft:skeleton", "tick 2"), "wither"));
        has(g.run("kill", "tick"), "[Ola] (action bar) [BossArea] La salle \"ord\" est nettoyée ! Les portes se rouvrent.");
    }

    @Test
    void completedPlayersDoNotRestartNonRepeatableAreaAndDisabledNeverStarts() {
        Game g = Game.start(dir);
        // once has zero cooldown and is not repeatable, while off is disabled.
        g.arena("Pia", "once", "/bossarea set off", "/bossarea enable off false", "/bossarea edit once setgrace 0",
                "/bossarea edit off setgrace 0", "/bossarea edit once setcooldown 0", "goto 25 64 25");
        // Pia stays inside for 23 ticks and sees one fight and one victory. No second presence
        // follows, because Pia has finished once, and the disabled area never shows up.
        List<String> l = g.run("tick 3", "tick 20");
        has(l, "[Pia] (action bar) [BossArea] La salle \"once\" est nettoyée ! Les portes se rouvrent.");
        count(1, l, "Une présence");
        lacks(l, "\"off\"");
        // A disabled area still reports itself as ready.
        has(g.run("/bossarea status once", "/bossarea status off"), "[Pia] [BossArea] \"once\" : prête",
                "[Pia] [BossArea] \"off\" : prête");
        // A player who has not finished once can start it again.
        l = g.run("join Quy", "goto 25 64 25", "tick");
        has(l, "[Quy] (action bar) [BossArea] Une présence a été détectée dans \"once\". Préparez-vous...");
        lacks(l, "\"off\"");
    }

    @Test
    void functionMobHoldsFightUntilItsTagIsGone() {
        Game g = Game.start(dir);
        // The datapack function summons a zombie carrying bossarea_fn, the mob tag of the area Fn.
        // It is written to disk before the server starts.
        Game.write(dir, "datapacks/p/data/ns/functions/mob.mcfunction", "summon minecraft:zombie ~ ~ ~ {Tags:[\"bossarea_fn\"]}\n");
        g.arena("Rae", "Fn", "/bossarea edit Fn addfunc ns:mob", "/bossarea edit Fn setgrace 0", "goto 25 64 25");
        // While that tagged zombie lives, the fight does not end; once kill removes it, the next
        // tick ends the fight.
        List<String> l = g.run("tick 2", "tick 5");
        assertTrue(l.stream().anyMatch(s -> s.startsWith("spawned minecraft:zombie") && s.contains("tags [bossarea_fn]")), l::toString);
        lacks(l, "nettoyée");
        has(g.run("kill", "tick"), "[Rae] (action bar) [BossArea] La salle \"Fn\" est nettoyée ! Les portes se rouvrent.");
    }

    @Test
    void areaLivesInTheWorldOfItsSelection() {
        Game g = Game.start(dir);
        // Sue marks the corners in the nether and sets the area from the overworld; the area takes
        // the world where the selection was made.
        g.run("join Sue", "hold bossarea:selection_wand", "goto 0 64 0 minecraft:the_nether", "left 20 63 20", "right 30 70 30",
                "hold empty", "goto 0 64 0 minecraft:overworld");
        has(g.run("/bossarea set hell", "/bossarea info hell"),
                "[Sue] Monde : minecraft:the_nether  Coins : 20, 63, 20 → 30, 70, 30 [edit] </bossarea edit hell setcorners>");
        // Standing at the same coordinates in the overworld triggers nothing.
        lacks(g.run("goto 25 64 25", "tick 3"), "présence");
        has(g.run("goto 25 64 25 minecraft:the_nether", "tick"),
                "[Sue] (action bar) [BossArea] Une présence a été détectée dans \"hell\". Préparez-vous...");
    }

    @Test
    void forceresetActsInTheAreasWorldNotTheTypers() {
        Game g = Game.start(dir);
        // Sue starts a nether fight with a blaze and an iron-bar door; the 25 ticks run past the 1
        // s (20-tick) grace.
        g.run("join Sue", "hold bossarea:selection_wand", "goto 0 64 0 minecraft:the_nether", "left 20 64 20", "right 30 70 30",
                "hold empty", "/bossarea set hell", "/bossarea edit hell addmob minecraft:blaze 1", "/bossarea edit hell setgrace 1",
                "/bossarea edit hell door setcoords gate 20 63 25 20 64 25 minecraft:iron_bars", "goto 25 65 25", "tick 25");
        // Ops force-resets from outside the nether. The blaze is removed and the nether door opens
        // to air. The first block read, taken from Ops's starting world, still shows untouched
        // stone.
        has(g.run("join Ops", "/bossarea forcereset hell", "block 20 63 25", "goto 0 64 0 minecraft:the_nether", "block 20 63 25"),
                "despawned minecraft:blaze at 25.5, 65.0, 25.5", "block 20, 63, 25: minecraft:stone", "block 20, 63, 25: minecraft:air");
    }

    @Test
    void bossPhaseOfSeveralCopies() {
        Game g = Game.start(dir);
        g.arena("Tom", "duo", "/bossarea edit duo addboss minecraft:wither 2", "/bossarea edit duo addboss minecraft:skeleton 1",
                "/bossarea edit duo setgrace 0", "/bossarea edit duo setrepeatable true", "goto 25 64 25");
        // A boss entry with count 2 spawns both copies at once.
        assertEquals(2, spawns(g.run("tick 2"), "wither"));
        // The boss phase lasts until every copy is dead: one dead wither neither ends the fight
        // nor calls the next boss.
        List<String> l = g.run("kill minecraft:wither 1", "tick 3");
        lacks(l, "nettoyée");
        lacks(l, "skeleton");
        assertEquals(1, spawns(g.run("kill minecraft:wither 1", "tick 2"), "skeleton"));
        has(g.run("kill", "tick"), "[Tom] (action bar) [BossArea] La salle \"duo\" est nettoyée ! Les portes se rouvrent.");
        // Because the area is repeatable, resettimer clears the cooldown, and Tom, still inside,
        // starts a second fight.
        assertEquals(2, spawns(g.run("/bossarea resettimer duo", "tick 2"), "wither"));
        // forcereset despawns both withers of that new fight.
        count(2, g.run("/bossarea forcereset duo"), "despawned minecraft:wither");
    }
}
