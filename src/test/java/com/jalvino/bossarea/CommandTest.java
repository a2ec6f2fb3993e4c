/*
 * Drives the /bossarea command tree through the Game harness and checks the exact chat lines each
 * subcommand prints, including the command pre-filled in angle brackets after each [edit] tag.
 * Every test starts a fresh server in its own directory. Game.arena gives each test a player who
 * has built one area on corners 20 63 20 / 30 70 30. Later commands run as the most recently
 * joined player, whose name prefixes each reply. Several tests also step ticks after an edit, to
 * check that the edited value changes what happens in a fight.
 */
package com.jalvino.bossarea;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.jalvino.bossarea.Game.*;
import static org.junit.jupiter.api.Assertions.*;

class CommandTest {
    /**
     * JUnit injects a new empty directory for each test method, so no area or save file carries
     * over from one test to the next.
     */
    @TempDir Path dir;

    @Test
    void setListInfoSetcornersRemove() {
        Game g = Game.start(dir);
        has(g.arena("Gus", "arena"), "[Gus] [BossArea] Zone \"arena\" créée.");
        // Setting a name that already exists is refused rather than overwritten, so list still
        // counts one zone, shown as idle.
        has(g.run("/bossarea set arena", "/bossarea list"), "[Gus] Une zone nommée \"arena\" existe déjà.",
                "[Gus] [BossArea] Zones (1) :", "[Gus]   - arena </bossarea info arena> (idle)");
        // Defaults of a fresh area: enabled, not repeatable, 3 s grace, 300 s cooldown, no mobs
        // and the default victory text. Each toggle's link offers the opposite value, and each
        // number's link repeats the current value.
        has(g.run("/bossarea info arena"), "[Gus] === BossArea : arena ===",
                "[Gus] Activée : true [edit] </bossarea enable arena false>",
                "[Gus] Rejouable : false [edit] </bossarea edit arena setrepeatable true>",
                "[Gus] Grâce : 3s [edit] </bossarea edit arena setgrace 3>",
                "[Gus] Cooldown : 300s [edit] </bossarea edit arena setcooldown 300>",
                "[Gus] Mobs : aucun [edit] </bossarea edit arena addmob >",
                "[Gus]   victory : default [edit] </bossarea edit arena setmessage victory >");
        // The wand marks a new pair of corners with a left and a right click. setcorners copies
        // that selection onto the existing area, so info then shows 40 63 40 → 45 66 45.
        g.run("hold bossarea:selection_wand", "left 40 63 40", "right 45 66 45");
        has(g.run("/bossarea edit arena setcorners", "/bossarea info arena"),
                "[Gus] [BossArea] Coins de \"arena\" mis à jour.",
                "[Gus] Monde : minecraft:overworld  Coins : 40, 63, 40 → 45, 66, 45 [edit] </bossarea edit arena setcorners>");
        // The second remove must report the name as not found, and an empty list gets its own
        // message rather than a zero count.
        has(g.run("/bossarea remove arena", "/bossarea remove arena", "/bossarea list"),
                "[Gus] [BossArea] Zone \"arena\" supprimée.", "[Gus] Zone \"arena\" introuvable.",
                "[Gus] [BossArea] Aucune zone définie.");
    }

    @Test
    void statusResettimerForceresetEnableCompleted() {
        Game g = Game.start(dir);
        // The 1 s cooldown keeps the later recharge wait short, while the default 3 s grace (60
        // ticks) still applies.
        g.arena("Hal", "ring", "/bossarea edit ring addmob minecraft:zombie 1", "/bossarea edit ring setcooldown 1");
        // Hal enters and waits 30 of the 60 grace ticks; resettimer at that point restarts the
        // grace countdown instead of ending it.
        has(g.run("/bossarea status ring", "goto 25 64 25", "tick 30", "/bossarea status ring", "/bossarea resettimer ring"),
                "[Hal] [BossArea] \"ring\" : prête", "[Hal] [BossArea] \"ring\" : Période de grâce",
                "[Hal] [BossArea] Timer de \"ring\" réinitialisé.");
        // Without the restart, spawning would fall at tick 60, inside these 59 ticks (30 + 59 =
        // 89); with it, nothing spawns until the 60th tick after the reset.
        lacks(g.run("tick 59"), "spawned");
        // That 60th tick starts combat. resettimer is then refused with a pointer to forcereset,
        // which ends the fight and returns the area to ready.
        List<String> l = g.run("tick", "/bossarea status ring", "/bossarea resettimer ring", "/bossarea forcereset ring",
                "/bossarea status ring");
        has(l, "[Hal] [BossArea] \"ring\" : Combat en cours",
                "[Hal] \"ring\" est en combat actif. Utilise forcereset pour interrompre.",
                "[Hal] [BossArea] \"ring\" réinitialisée.", "[Hal] [BossArea] \"ring\" : prête");
        // forcereset despawns the one zombie the fight spawned, and only once.
        count(1, l, "despawned minecraft:zombie");
        // With zero grace the fight starts within two ticks. kill clears the zombie and the next
        // tick ends the fight, leaving the 1 s cooldown, which resettimer clears. Hal, inside at
        // the victory, is recorded as having finished.
        has(g.run("/bossarea edit ring setgrace 0", "tick 2", "kill", "tick", "/bossarea status ring",
                        "/bossarea resettimer ring", "/bossarea status ring", "/bossarea completed ring Hal"),
                "[Hal] [BossArea] \"ring\" : Recharge (1s)", "[Hal] [BossArea] \"ring\" : prête",
                "[Hal] [BossArea] Hal a déjà fini \"ring\".");
        // completed with true or false sets the per-player flag, and without a value only reports
        // it. enable false then shows in info with a link to turn it back on.
        has(g.run("/bossarea completed ring Hal false", "/bossarea completed ring Hal", "/bossarea completed ring Hal true",
                        "/bossarea enable ring false", "/bossarea info ring"),
                "[Hal] [BossArea] Statut de Hal sur \"ring\" : false.", "[Hal] [BossArea] Hal n'a pas encore fini \"ring\".",
                "[Hal] [BossArea] Statut de Hal sur \"ring\" : true.", "[Hal] [BossArea] \"ring\" désactivée.",
                "[Hal] Activée : false [edit] </bossarea enable ring true>");
        has(g.run("/bossarea enable ring true"), "[Hal] [BossArea] \"ring\" activée.");
    }

    @Test
    void editMobs() {
        Game g = Game.start(dir);
        // addmob takes id, count, a per-player percent and flat extra, then optional NBT. The edit
        // link repeats the first four, while the NBT is only flagged by [NBT].
        has(g.arena("Jon", "m", "/bossarea edit m addmob minecraft:zombie 3 25 1 {Tags:[\"x\"]}", "/bossarea info m"),
                "[Jon] [BossArea] Mob minecraft:zombie x3 ajouté à \"m\".",
                "[Jon]   + minecraft:zombie x3 (+25.0%/+1) [NBT] [edit] </bossarea edit m addmob minecraft:zombie 3 25 1>");
        // setmobs takes a braced, comma-separated list and replaces the whole mob list, so the
        // zombie entry vanishes. An omitted percent or flat shows as 0, and a malformed entry
        // prints the expected format.
        List<String> l = g.run("/bossarea edit m setmobs {minecraft:skeleton 2 percent:50, minecraft:spider 1 flat:2}",
                "/bossarea edit m setmobs {bad}", "/bossarea info m");
        has(l, "[Jon] [BossArea] 2 mob(s) définis pour \"m\".",
                "[Jon] Erreur : Entrée invalide : \"bad\". Format attendu : minecraft:zombie 10 [percent:25] [flat:1] [nbt:\"{...}\"]",
                "[Jon]   + minecraft:skeleton x2 (+50.0%/+0) [edit] </bossarea edit m addmob minecraft:skeleton 2 50 0>",
                "[Jon]   + minecraft:spider x1 (+0.0%/+2) [edit] </bossarea edit m addmob minecraft:spider 1 0 2>");
        lacks(l, "zombie x3");
        // clearmobs empties the list, and info falls back to its empty-list line with a blank
        // addmob link.
        has(g.run("/bossarea edit m clearmobs", "/bossarea info m"), "[Jon] [BossArea] Liste de mobs vidée pour \"m\".",
                "[Jon] Mobs : aucun [edit] </bossarea edit m addmob >");
    }

    @Test
    void editBossesAndTiming() {
        Game g = Game.start(dir);
        // Each addboss appends to the sequence, so the skeleton lands at position 2; the wither's
        // omitted percent and flat show as 0 0 in its link.
        has(g.arena("Kai", "b", "/bossarea edit b addboss minecraft:wither 1", "/bossarea edit b addboss minecraft:skeleton 2 0 1",
                        "/bossarea info b"),
                "[Kai] [BossArea] Boss minecraft:skeleton x2 ajouté en position 2 de la séquence de \"b\".",
                "[Kai]   1. minecraft:wither x1 [edit] </bossarea edit b addboss minecraft:wither 1 0 0>",
                "[Kai]   2. minecraft:skeleton x2 [edit] </bossarea edit b addboss minecraft:skeleton 2 0 1>");
        // setboss replaces the whole sequence with the blaze, which is why the later wither lookup
        // fails and no skeleton line remains. reorderboss accepts order 3 even with a single boss,
        // and the invalid timing soon leaves AFTER_CLEAR in place.
        List<String> l = g.run("/bossarea edit b setboss minecraft:blaze 1", "/bossarea edit b reorderboss \"minecraft:blaze\" 3",
                "/bossarea edit b reorderboss \"minecraft:wither\" 1", "/bossarea edit b bosstiming after_clear",
                "/bossarea edit b bosstiming soon", "/bossarea info b");
        has(l, "[Kai] [BossArea] Boss minecraft:blaze x1 ajouté en position 1 de la séquence de \"b\".",
                "[Kai]   1. minecraft:blaze x1 [edit] </bossarea edit b addboss minecraft:blaze 1 0 0>",
                "[Kai] [BossArea] Ordre de \"minecraft:blaze\" défini à 3 dans \"b\".",
                "[Kai] Aucun boss \"minecraft:wither\" trouvé dans la séquence de \"b\".",
                "[Kai] [BossArea] Timing : AFTER_CLEAR pour \"b\".", "[Kai] Timing invalide. Valeurs : with_mobs, after_clear",
                "[Kai] BossTiming : AFTER_CLEAR [edit] </bossarea edit b bosstiming >");
        lacks(l, "skeleton");
        has(g.run("/bossarea edit b clearboss", "/bossarea info b"), "[Kai] [BossArea] Boss(es) supprimé(s) de \"b\".",
                "[Kai] Boss : aucun [edit] </bossarea edit b addboss >");
    }

    @Test
    void editFunctions() {
        Game g = Game.start(dir);
        // addfunc defaults to the mob role, and addfuncscaled takes count, percent, flat and a
        // role. Mob functions are expected to tag their entities bossarea_<area> and boss
        // functions bossarea_boss_<area>. The unknown role king is rejected and adds nothing.
        List<String> l = g.arena("Lea", "f", "/bossarea edit f addfunc ns:a", "/bossarea edit f addfuncscaled \"ns:b\" 2 50 1 boss",
                "/bossarea edit f addfuncscaled \"ns:c\" 1 0 0 king", "/bossarea edit f listfuncs");
        has(l, "[Lea] [BossArea] Function ns:a ajoutée (rôle mob).\nTag requis : bossarea_f",
                "[Lea] [BossArea] Function ns:b x2 (+50.0%/+1) [boss] ajoutée.\nTag requis : bossarea_boss_f",
                "[Lea] Rôle invalide. Valeurs : mob, boss",
                "[Lea] [BossArea] Functions de \"f\" :\nTag mob : bossarea_f\nTag boss : bossarea_boss_f",
                "[Lea]   - ns:a x1 (+0.0%/+0) [mob]", "[Lea]   - ns:b x2 (+50.0%/+1) [boss]");
        lacks(l, "ns:c x");
        // Removing the same function twice must report it missing the second time; once both are
        // gone, listfuncs prints its empty line.
        has(g.run("/bossarea edit f removefunc ns:a", "/bossarea edit f removefunc ns:a", "/bossarea edit f removefunc ns:b",
                        "/bossarea edit f listfuncs"),
                "[Lea] [BossArea] Function ns:a retirée de \"f\".", "[Lea] Function \"ns:a\" introuvable sur \"f\".",
                "[Lea] [BossArea] Aucune function sur \"f\".");
    }

    @Test
    void editMessages() {
        Game g = Game.start(dir);
        // The text off disables a message just as disablemessage does. An unknown event name is
        // refused with the four accepted events.
        has(g.arena("Mia", "s", "/bossarea edit s setmessage grace Salut la salle", "/bossarea edit s disablemessage combat",
                        "/bossarea edit s setmessage victory off", "/bossarea edit s disablemessage boom", "/bossarea info s"),
                "[Mia] [BossArea] Message grace défini.", "[Mia] [BossArea] Message combat désactivé pour \"s\".",
                "[Mia] [BossArea] Message victory désactivé.",
                "[Mia] Événement inconnu : \"boom\". Valeurs : grace, combat, victory, defeat",
                "[Mia]   grace : \"Salut la salle\" [edit] </bossarea edit s setmessage grace >",
                "[Mia]   combat : off [edit] </bossarea edit s setmessage combat >",
                "[Mia]   victory : off [edit] </bossarea edit s setmessage victory >");
        // With zero grace and no mobs, the fight opens and ends within three ticks. The count of
        // one proves the custom grace text is the only action-bar line, so the disabled combat and
        // victory messages print nothing.
        List<String> l = g.run("/bossarea edit s setgrace 0", "goto 25 64 25", "tick 3");
        has(l, "[Mia] (action bar) Salut la salle");
        assertEquals(1, l.stream().filter(s -> s.contains("(action bar)")).count(), l::toString);
        // enablemessage brings combat back to the default text, and setmessage default drops the
        // custom grace text.
        has(g.run("/bossarea edit s enablemessage combat", "/bossarea edit s setmessage grace default", "/bossarea info s"),
                "[Mia] [BossArea] Message combat activé pour \"s\".", "[Mia] [BossArea] Message grace remis au texte par défaut.",
                "[Mia]   grace : default [edit] </bossarea edit s setmessage grace >",
                "[Mia]   combat : default [edit] </bossarea edit s setmessage combat >");
    }

    @Test
    void editGraceCooldownRepeatable() {
        Game g = Game.start(dir);
        // Grace 1 s is 20 ticks and cooldown 2 s is 40 ticks. Repeatable lets the same player
        // start the area again after a win.
        has(g.arena("Ned", "t", "/bossarea edit t setgrace 1", "/bossarea edit t setcooldown 2",
                        "/bossarea edit t setrepeatable true", "/bossarea info t"),
                "[Ned] [BossArea] Grâce de \"t\" : 1s.", "[Ned] [BossArea] Cooldown de \"t\" : 2s.",
                "[Ned] [BossArea] \"t\" rejouable : true.", "[Ned] Grâce : 1s [edit] </bossarea edit t setgrace 1>",
                "[Ned] Cooldown : 2s [edit] </bossarea edit t setcooldown 2>",
                "[Ned] Rejouable : true [edit] </bossarea edit t setrepeatable false>");
        // Twenty ticks inside stay in grace; the 21st closes the doors and starts combat.
        lacks(g.run("goto 25 64 25", "tick 20"), "Le combat commence");
        has(g.run("tick"), "[Ned] (action bar) [BossArea] Les portes de \"t\" se ferment ! Le combat commence !");
        // The fight has no mobs and ends, then the 2 s cooldown runs. No new presence shows for 41
        // ticks after combat starts, and one shows on the 42nd, even though the same player has
        // already won once.
        lacks(g.run("tick", "tick 40"), "Une présence");
        has(g.run("tick"), "[Ned] (action bar) [BossArea] Une présence a été détectée dans \"t\". Préparez-vous...");
    }

    @Test
    void editVictoryTeleport() {
        Game g = Game.start(dir);
        // An unknown dimension is refused and leaves the earlier end teleport as it was.
        has(g.arena("Oli", "v", "/bossarea edit v setvictorytp 5 70 5 minecraft:the_end",
                        "/bossarea edit v setvictorytp 5 70 5 minecraft:nowhere", "/bossarea info v"),
                "[Oli] [BossArea] TP victoire : 5 70 5 dans minecraft:the_end.",
                "[Oli] Dimension \"minecraft:nowhere\" introuvable.",
                "[Oli] TP victoire : 5 70 5 minecraft:the_end [edit] </bossarea edit v setvictorytp 5 70 5 minecraft:the_end>");
        // Without a dimension the teleport stays in the area's own world, and the player lands on
        // the block centre, 1.5 70.0 3.5. Zero grace and no mobs let the fight end within three
        // ticks, which triggers the teleport.
        has(g.run("/bossarea edit v setvictorytp 1 70 3", "/bossarea info v", "/bossarea edit v setgrace 0", "goto 25 64 25", "tick 3"),
                "[Oli] TP victoire : 1 70 3 (même dim) [edit] </bossarea edit v setvictorytp 1 70 3>",
                "Oli teleported to 1.5, 70.0, 3.5 in minecraft:overworld");
        has(g.run("/bossarea edit v clearvictorytp", "/bossarea info v"), "[Oli] [BossArea] TP victoire de \"v\" supprimé.",
                "[Oli] TP victoire : aucune [edit] </bossarea edit v setvictorytp >");
    }

    @Test
    void editDoors() {
        Game g = Game.start(dir);
        // This selection, 22 64 22 / 22 65 22, is what door set d1 takes as its two ends.
        g.arena("Pam", "d", "hold bossarea:selection_wand", "left 22 64 22", "right 22 65 22");
        // door set and door invisible take their ends from the current wand selection, the
        // invisible one with no block. setcoords gives both ends and a block explicitly, and
        // reports a new door as created. d9 exists only so that a second remove can be checked to
        // report it missing.
        List<String> l = g.run("/bossarea edit d door list", "/bossarea edit d door set d1 minecraft:glass", "left 24 64 24",
                "right 24 64 24", "/bossarea edit d door invisible d3",
                "/bossarea edit d door setcoords d2 26 64 26 26 64 27 minecraft:oak_planks",
                "/bossarea edit d door setcoords d9 0 0 0 0 0 0 minecraft:stone", "/bossarea edit d door remove d9",
                "/bossarea edit d door remove d9", "/bossarea edit d door list");
        has(l, "[Pam] [BossArea] Aucune porte pour \"d\".", "[Pam] [BossArea] Porte \"d1\" définie pour \"d\".",
                "[Pam] [BossArea] Porte invisible \"d3\" définie pour \"d\".", "[Pam] [BossArea] Porte \"d2\" créée pour \"d\".",
                "[Pam] [BossArea] Porte \"d9\" supprimée de \"d\".", "[Pam] Porte \"d9\" introuvable.",
                "[Pam] - d1 (minecraft:glass, ouverte) [A: 22 64 22] </tp @s 22 64 22> [B: 22 65 22] </tp @s 22 65 22>",
                "[Pam] - d3 (invisible, ouverte) [A: 24 64 24] </tp @s 24 64 24> [B: 24 64 24] </tp @s 24 64 24>",
                "[Pam] - d2 (minecraft:oak_planks, ouverte) [A: 26 64 26] </tp @s 26 64 26> [B: 26 64 27] </tp @s 26 64 27>");
        lacks(l, "- d9");
        // A zombie keeps the fight running, so every door is filled with its block, an invisible
        // door with barrier, and door list then shows fermée.
        has(g.run("hold empty", "/bossarea edit d setgrace 0", "/bossarea edit d addmob minecraft:zombie 1", "goto 25 64 25",
                        "tick 2", "block 22 65 22", "block 24 64 24", "block 26 64 27", "/bossarea edit d door list"),
                "block 22, 65, 22: minecraft:glass", "block 24, 64, 24: minecraft:barrier", "block 26, 64, 27: minecraft:oak_planks",
                "[Pam] - d1 (minecraft:glass, fermée) [A: 22 64 22] </tp @s 22 64 22> [B: 22 65 22] </tp @s 22 65 22>");
    }

    @Test
    void tabCompletesAreaNames() {
        Game g = Game.start(dir);
        // Dragon and drake are both set from the same wand selection, which is still held.
        g.arena("Quinn", "arena", "hold bossarea:selection_wand", "/bossarea set Dragon", "/bossarea set drake");
        // The lowercase prefix dr matches both Dragon and drake.
        has(g.run("tab /bossarea remove dr"), "suggestions: Dragon, drake");
        // Each subcommand that takes an area name offers all three names.
        for (String verb : List.of("info", "status", "enable", "forcereset", "resettimer", "completed", "edit"))
            has(g.run("tab /bossarea " + verb + " "), "suggestions: arena, Dragon, drake");
    }

    @Test
    void unknownAreaIsReported() {
        Game g = Game.start(dir);
        g.arena("Rex", "r");
        // Both a read command and an edit report an unknown name with the same line.
        count(2, g.run("/bossarea info nope", "/bossarea edit nope setgrace 1"), "[Rex] Aucune boss area nommée \"nope\" n'existe.");
    }

    @Test
    void addmobRefusesInvalidNbt() {
        Game g = Game.start(dir);
        // A truncated NBT compound makes addmob fail with a parse message and leaves the mob list
        // empty.
        List<String> l = g.arena("Sid", "n", "/bossarea edit n addmob minecraft:zombie 1 0 0 {Tags:[", "/bossarea info n");
        has(l, "[Sid] Mobs : aucun [edit] </bossarea edit n addmob >");
        assertTrue(l.stream().anyMatch(s -> s.startsWith("[Sid] NBT invalide : ")), l::toString);
    }

    @Test
    void playerWithoutPermissionIsRefused() {
        Game g = Game.start(dir);
        g.arena("Ted", "p");
        // Low, joined with the extra argument 0, gets "unknown command" and an empty suggestion
        // list, as if /bossarea did not exist. Rejoining as Ted switches back to a player for whom
        // list works.
        List<String> l = g.run("join Low 0", "/bossarea remove p", "tab /bossarea info ");
        has(l, "[Low] Unknown or incomplete command", "suggestions: ");
        has(g.run("/bossarea list"), "[Low] Unknown or incomplete command");
        has(g.run("join Ted", "/bossarea list"), "[Ted]   - p </bossarea info p> (idle)");
    }

    @Test
    void consoleCannotRunPlayerCommands() {
        Game g = Game.start(dir);
        // With no player joined, commands come from the console, and both set and setcorners are
        // refused because they require a player.
        count(2, g.run("/bossarea set x", "/bossarea edit x setcorners"), "[console] A player is required to run this command here");
    }
}
