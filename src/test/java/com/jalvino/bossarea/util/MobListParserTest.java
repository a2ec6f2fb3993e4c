/*
 * Tests MobListParser.parse on a comma-separated mob list, checking both the fields it reads and
 * its exact error messages. It also tests the per-extra-player scaling of
 * MobSpawnEntry.computeAmount and FuncEntry.computeCount.
 */
package com.jalvino.bossarea.util;

import com.jalvino.bossarea.area.FuncEntry;
import com.jalvino.bossarea.area.MobSpawnEntry;
import java.util.Arrays;
import java.util.List;
import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MobListParserTest {
    /**
     * Flattens an entry into a list so one assertEquals compares all fields. The id goes through
     * String.valueOf so it compares as text, and a missing nbt stays null.
     */
    private static List<Object> fields(MobSpawnEntry m) {
        return Arrays.asList(String.valueOf(m.getEntityId()), m.getBaseAmount(), m.getPercentPerExtraPlayer(),
                m.getFlatPerExtraPlayer(), m.getCustomNbt());
    }

    @Test
    void optionsBeforeOrAfterNbtAndCommasInsideNbt() throws Exception {
        // The zombie gives its options before nbt and the skeleton gives them after it. Both nbt
        // values contain commas and quotes that must not split entries, and the trailing comma
        // before the closing brace must be ignored.
        List<MobSpawnEntry> l = MobListParser.parse("{minecraft:zombie 10 percent:25 flat:1 nbt:\"{a:1,b:[2,3]}\", "
                + "minecraft:skeleton 2 nbt:\"{Tags:[\"t\",\"u\"]}\" percent:12.5 flat:3, minecraft:spider 1 flat:4 percent:5,}");
        assertEquals(3, l.size());
        // The percent is read as a double, so 25 becomes 25.0.
        assertEquals(Arrays.asList("minecraft:zombie", 10, 25.0, 1, "{a:1,b:[2,3]}"), fields(l.get(0)));
        assertEquals(Arrays.asList("minecraft:skeleton", 2, 12.5, 3, "{Tags:[\"t\",\"u\"]}"), fields(l.get(1)));
        assertEquals(Arrays.asList("minecraft:spider", 1, 5.0, 4, null), fields(l.get(2)));
    }

    @Test
    void parseErrors() {
        // Each row pairs an input with the exact message of the thrown exception. 3000000000 and
        // 9999999999 exceed the int range, so the count and the flat value are rejected.
        String[][] cases = {
            {"{}", "La liste de mobs est vide."},
            {" , ,", "Aucune entrée valide trouvée."},
            {"minecraft:zombie", "Entrée invalide : \"minecraft:zombie\". Format attendu : minecraft:zombie 10 [percent:25] [flat:1] [nbt:\"{...}\"]"},
            {"Minecraft:Zombie 1", "Identifiant d'entité invalide : \"Minecraft:Zombie\""},
            {"minecraft:zombie 3000000000", "Nombre invalide : \"3000000000\""},
            {"minecraft:zombie 1 percent:1.2.3", "Pourcentage invalide : \"1.2.3\""},
            {"minecraft:zombie 1 flat:9999999999", "Valeur flat invalide : \"9999999999\""}};
        for (String[] c : cases)
            assertEquals(c[1], assertThrows(MobListParser.ParseException.class, () -> MobListParser.parse(c[0])).getMessage());
    }

    @Test
    void scalingRoundsThePercentBonusOnceAndClampsAtZero() {
        class_2960 id = new class_2960("minecraft:zombie");
        MobSpawnEntry m = new MobSpawnEntry(id, 5, 10, 2);
        // The expected values fit base + round(base × percent/100 × extra players) + flat × extra
        // players, floored at 0. For 4 players there are 3 extras: 5 × 0.10 × 3 = 1.5 rounds to 2,
        // plus 2 × 3 = 6, giving 13. With one player there are no extras, so the result stays 5.
        assertEquals(List.of(5, 5, 13), List.of(m.computeAmount(0), m.computeAmount(1), m.computeAmount(4)));
        // 1 × 0.5 × 2 = 1.0 gives 2. Rounding each player's 0.5 separately would give 3, which is
        // why the rounding happens once.
        assertEquals(2, new MobSpawnEntry(id, 1, 50, 0).computeAmount(3));
        assertEquals(5, new MobSpawnEntry(id, 3, 50, 0).computeAmount(2));
        // With one extra player, 1 - 3 = -2 is clamped to 0.
        assertEquals(0, new MobSpawnEntry(id, 1, 0, -3).computeAmount(2));
        FuncEntry f = new FuncEntry("ns:f", 4, 25, 1, FuncEntry.Role.MOB);
        // A count of -1 or 1 gives the base 4. For 3 players, 4 × 0.25 × 2 = 2 plus a flat 2 gives
        // 8.
        assertEquals(List.of(4, 4, 8), List.of(f.computeCount(-1), f.computeCount(1), f.computeCount(3)));
        assertEquals(2, new FuncEntry("ns:f", 1, 50, 0, FuncEntry.Role.BOSS).computeCount(3));
        assertEquals(5, new FuncEntry("ns:f", 3, 50, 0, FuncEntry.Role.MOB).computeCount(2));
        // 1 × -2.0 × 1 = -2 gives -1, which is clamped to 0.
        assertEquals(0, new FuncEntry("ns:f", 1, -200, 0, FuncEntry.Role.MOB).computeCount(2));
    }
}
