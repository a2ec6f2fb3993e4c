/*
 * Tests the selection wand in a simulated game. A left click with the wand sets point A without
 * breaking the block, while other items still break blocks. A right click sets point B, and a
 * particle outline appears once both points are set. The outline repeats every ten ticks, only for
 * players holding the wand in the selection's world, and a disconnect clears the selection. Each
 * test starts a fresh game in its own directory, feeds it script lines through run and checks the
 * returned output lines with has and lacks.
 */
package com.jalvino.bossarea;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.jalvino.bossarea.Game.*;
import static org.junit.jupiter.api.Assertions.*;

class WandTest {
    /**
     * JUnit injects a new temporary directory for each test method, so no saved areas carry over
     * between tests.
     */
    @TempDir Path dir;

    @Test
    void modStartsWithCommandsAndWandInToolsTab() {
        Game g = Game.start(dir);
        has(g.run("/bossarea list"), "[console] [BossArea] Aucune zone définie.");
        has(g.run("join Sam", "hold bossarea:selection_wand"), "Sam holds bossarea:selection_wand");
    }

    @Test
    void leftClickWithWandSetsPointAOtherItemsBreakBlocks() {
        Game g = Game.start(dir);
        g.run("join Ann", "hold bossarea:selection_wand");
        // Reading the block back proves the wand click left it as stone instead of breaking it.
        List<String> l = g.run("left 20 63 20", "block 20 63 20");
        has(l, "[Ann] (action bar) [BossArea] Point A défini : 20, 63, 20", "block 20, 63, 20: minecraft:stone");
        lacks(l, "broken");
        // With shears the same left click breaks the block to air and sets no point.
        l = g.run("hold minecraft:shears", "left 21 63 21", "block 21 63 21");
        has(l, "block 21, 63, 21 broken", "block 21, 63, 21: minecraft:air");
        lacks(l, "Point A");
    }

    @Test
    void rightClickSetsPointBAndShowsOutlineOnceBothSet() {
        Game g = Game.start(dir);
        g.run("join Bea", "hold bossarea:selection_wand");
        // Point B alone gives no outline; the outline needs both corners.
        List<String> l = g.run("right 30 70 30");
        has(l, "[Bea] (action bar) [BossArea] Point B défini : 30, 70, 30");
        lacks(l, "particles");
        g.run("left 20 63 20");
        // This second right click replaces B, so the saved area below spans 20, 63, 20 to 31, 70,
        // 31.
        assertTrue(g.run("right 31 70 31").stream().anyMatch(s -> s.startsWith("particles: Bea ")));
        has(g.run("/bossarea set b", "/bossarea info b"),
                "[Bea] Monde : minecraft:overworld  Coins : 20, 63, 20 → 31, 70, 31 [edit] </bossarea edit b setcorners>");
    }

    @Test
    void outlineEveryTenTicksOnlyForWandHolderInSelectionWorld() {
        Game g = Game.start(dir);
        // Eve selected in the nether and went back to the overworld, Dee holds nothing, and Cid
        // holds the wand in the selection's world.
        g.run("join Eve", "hold bossarea:selection_wand", "goto 0 64 0 minecraft:the_nether", "left 20 63 20",
                "right 30 70 30", "goto 0 64 0 minecraft:overworld",
                "join Dee", "hold bossarea:selection_wand", "left 20 63 20", "right 30 70 30", "hold empty",
                "join Cid", "hold bossarea:selection_wand", "left 20 63 20", "right 30 70 30");
        List<String> l = List.of();
        // Ticks one at a time, at most ten, so the test works wherever the ten-tick cycle stands.
        for (int i = 0; i < 10 && l.isEmpty(); i++) l = g.run("tick");
        assertEquals(1, l.size(), l::toString);
        // Only Cid sees particles: Eve's selection is in another world and Dee holds no wand.
        assertTrue(l.get(0).matches("particles: Eve 0, Dee 0, Cid [1-9]\\d*"), l::toString);
        // Nine silent ticks followed by an identical line show a period of exactly ten ticks.
        assertEquals(List.of(), g.run("tick 9"));
        assertEquals(l, g.run("tick"));
    }

    @Test
    void disconnectClearsSelection() {
        Game g = Game.start(dir);
        g.run("join Fay", "hold bossarea:selection_wand", "left 20 63 20", "right 30 70 30", "leave", "join Fay");
        // After leaving and rejoining under the same name, both points are gone, so saving reports
        // an incomplete selection.
        has(g.run("/bossarea set f"), "[Fay] Sélection incomplète. Utilise la baguette (clic gauche = A, clic droit = B).");
        lacks(g.run("hold bossarea:selection_wand", "tick 10"), "particles");
    }
}
