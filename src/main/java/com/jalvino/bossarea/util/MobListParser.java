package com.jalvino.bossarea.util;

import com.jalvino.bossarea.area.MobSpawnEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2960;

/**
 * Parse une liste de mobs de la forme :
 *
 *   {minecraft:zombie 10 percent:25, minecraft:creeper 1 percent:2}
 *
 * ainsi que les options "flat:N" et nbt:"...".
 *
 * Les options percent et flat peuvent être placées avant ou après le NBT.
 */
public final class MobListParser {

    private MobListParser() {}

    /**
     * Exception personnalisée pour erreurs de parsing.
     */
    public static class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }
    }

    /**
     * Regex d'une entrée unique : id, quantité, puis les options
     * percent / flat avant ou après le NBT.
     */
    private static final Pattern ENTRY_PATTERN = Pattern.compile(
        "([a-zA-Z0-9_.\\-]+:[a-zA-Z0-9_./\\-]+)" +  // id (namespace:path)
        "\\s+(\\d+)" +                               // quantité
        "(?:\\s+percent:([0-9.]+))?" +               // pourcentage optionnel
        "(?:\\s+flat:(\\d+))?" +                     // flat optionnel
        "(?:\\s+nbt:\"(.*)\")?" +                    // NBT optionnel (entre guillemets)
        "(?:\\s+percent:([0-9.]+))?" +               // autre emplacement percent
        "(?:\\s+flat:(\\d+))?"                       // autre emplacement flat
    );

    /**
     * Méthode principale de parsing.
     *
     * @param raw Chaîne brute, avec ou sans accolades englobantes.
     * @return Liste des mobs à spawner.
     * @throws ParseException Si le format est invalide.
     */
    public static List<MobSpawnEntry> parse(String raw) throws ParseException {
        // Retire les éventuelles accolades englobantes.
        String content = raw.trim();
        // Braces are stripped only when both are present. A lone brace stays and makes the entry
        // regex fail.
        if (content.startsWith("{") && content.endsWith("}")) {
            content = content.substring(1, content.length() - 1);
        }
        content = content.trim();

        // Blank input or "{}" ends here.
        if (content.isEmpty()) {
            throw new ParseException("La liste de mobs est vide.");
        }

        List<MobSpawnEntry> result = new ArrayList<>();

        // On sépare les entrées par virgule, sans couper à l'intérieur
        // des guillemets.
        List<String> parts = splitRespectingQuotes(content);

        // For example, "minecraft:zombie 10 percent:25, minecraft:creeper 1 flat:2" gives zombie
        // (10, 25.0, 0) and creeper (1, 0.0, 2).
        for (String part : parts) {
            String trimmed = part.trim();
            // Empty pieces, such as after a trailing comma, are skipped. Input made only of commas
            // then fails the result check below.
            if (trimmed.isEmpty()) continue;

            Matcher matcher = ENTRY_PATTERN.matcher(trimmed);
            if (!matcher.matches()) {
                throw new ParseException(
                    "Entrée invalide : \"" + trimmed + "\". " +
                    "Format attendu : minecraft:zombie 10 [percent:25] [flat:1] " +
                    "[nbt:\"{...}\"]"
                );
            }

            String idStr      = matcher.group(1);
            String amountStr  = matcher.group(2);
            // If percent is written both before and after the NBT, the first one wins. Flat on the
            // next line follows the same rule.
            String percentStr = matcher.group(3) != null ? matcher.group(3) : matcher.group(6);
            String flatStr    = matcher.group(4) != null ? matcher.group(4) : matcher.group(7);
            // This is null when no nbt option is given. The greedy match lets the NBT text contain
            // quotes.
            String nbtStr     = matcher.group(5);

            class_2960 id = class_2960.method_12829(idStr);
            if (id == null) {
                throw new ParseException("Identifiant d'entité invalide : \"" + idStr + "\"");
            }

            int amount;
            try {
                // The regex admits only digits, so this fails only past the int range, such as
                // 3000000000.
                amount = Integer.parseInt(amountStr);
            } catch (NumberFormatException e) {
                throw new ParseException("Nombre invalide : \"" + amountStr + "\"");
            }

            // Absent options default to a percent of 0.0 and a flat value of 0.
            double percent = 0.0;
            if (percentStr != null) {
                try {
                    // The regex admits text like "1.2.3", which fails to parse here.
                    percent = Double.parseDouble(percentStr);
                } catch (NumberFormatException e) {
                    throw new ParseException("Pourcentage invalide : \"" + percentStr + "\"");
                }
            }

            int flat = 0;
            if (flatStr != null) {
                try {
                    flat = Integer.parseInt(flatStr);
                } catch (NumberFormatException e) {
                    throw new ParseException("Valeur flat invalide : \"" + flatStr + "\"");
                }
            }

            result.add(new MobSpawnEntry(id, amount, percent, flat, nbtStr));
        }

        if (result.isEmpty()) {
            throw new ParseException("Aucune entrée valide trouvée.");
        }

        return result;
    }

    /**
     * Divise la chaîne par virgules sans couper à l'intérieur de guillemets.
     */
    private static List<String> splitRespectingQuotes(String content) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inQuotes = false;

        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);

            // Every double quote toggles the state, so commas inside a quoted NBT value do not
            // split entries.
            if (c == '"') {
                inQuotes = !inQuotes;
                current.append(c);
            } else if (c == ',' && !inQuotes) {
                parts.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }

        // Pieces between consecutive commas are still added as empty strings, and the caller skips
        // them.
        if (current.length() > 0) {
            parts.add(current.toString());
        }

        return parts;
    }
}
