// Stand-in of Minecraft's StringNbtReader (class_2522) for running BossArea without Minecraft: only the members called.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class class_2522 {
    private static final String[] NAMES = {"end", "byte", "short", "int", "long", "float", "double", "byte array",
            "string", "list", "compound", "int array", "long array"};
    private static final String NUM = "[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?";
    private static final Pattern BYTE = Pattern.compile("[-+]?[0-9]+b", Pattern.CASE_INSENSITIVE),
            SHORT = Pattern.compile("[-+]?[0-9]+s", Pattern.CASE_INSENSITIVE),
            INT = Pattern.compile("[-+]?[0-9]+"),
            LONG = Pattern.compile("[-+]?[0-9]+l", Pattern.CASE_INSENSITIVE),
            FLOAT = Pattern.compile(NUM + "f", Pattern.CASE_INSENSITIVE),
            DOUBLE = Pattern.compile(NUM + "d", Pattern.CASE_INSENSITIVE),
            PLAIN_DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);

    private final String s;
    private int pos;

    private class_2522(String s) { this.s = s; }

    /** Parses SNBT whose top level is a compound. */
    public static class_2487 method_10718(String snbt) throws CommandSyntaxException {
        class_2522 r = new class_2522(snbt);
        r.ws();
        class_2487 c = r.compound();
        r.ws();
        if (r.can()) throw r.error("Unexpected trailing data", r.pos);
        return c;
    }

    // ---- writing helpers (package-private, used by toString of the tags) ----

    static boolean plain(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    static String quote(String v) {
        return '"' + v.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static String key(String k) {
        return !k.isEmpty() && k.chars().allMatch(c -> plain((char) c)) ? k : quote(k);
    }

    // ---- reading ----

    private CommandSyntaxException error(String what, int at) {
        return new CommandSyntaxException(null, new LiteralMessage(what + " at position " + at));
    }

    private boolean can() { return pos < s.length(); }

    private void ws() { while (can() && Character.isWhitespace(s.charAt(pos))) pos++; }

    private void expect(char c) throws CommandSyntaxException {
        ws();
        if (!can() || s.charAt(pos) != c) throw error("Expected '" + c + "'", pos);
        pos++;
    }

    /** Skips a ',' (with whitespace around it); false when there is none. */
    private boolean separator() {
        ws();
        if (can() && s.charAt(pos) == ',') { pos++; ws(); return true; }
        return false;
    }

    private class_2487 compound() throws CommandSyntaxException {
        expect('{');
        ws();
        class_2487 c = new class_2487();
        while (can() && s.charAt(pos) != '}') {
            int start = pos;
            String k = can() && (s.charAt(pos) == '"' || s.charAt(pos) == '\'') ? quoted() : unquoted();
            if (k.isEmpty() && start == pos) throw error("Expected key", start);
            expect(':');
            c.method_10566(k, value());
            if (!separator()) break;
        }
        expect('}');
        return c;
    }

    private class_2520 value() throws CommandSyntaxException {
        ws();
        if (!can()) throw error("Expected value", pos);
        char c = s.charAt(pos);
        if (c == '{') return compound();
        if (c == '[') return pos + 2 < s.length() && "BIL".indexOf(s.charAt(pos + 1)) >= 0 && s.charAt(pos + 2) == ';' ? array() : list();
        if (c == '"' || c == '\'') return class_2520.Value.ofString(quoted());
        int start = pos;
        String t = unquoted();
        if (t.isEmpty()) throw error("Expected value", start);
        return typed(t);
    }

    private class_2499 list() throws CommandSyntaxException {
        pos++;
        ws();
        class_2499 l = new class_2499();
        while (can() && s.charAt(pos) != ']') {
            int start = pos;
            class_2520 v = value();
            if (!l.isEmpty() && v.method_10711() != l.method_10601())
                throw error("Can't insert " + NAMES[v.method_10711()] + " into list of " + NAMES[l.method_10601()], start);
            l.add(v);
            if (!separator()) break;
        }
        expect(']');
        return l;
    }

    private class_2520 array() throws CommandSyntaxException {
        char kind = s.charAt(pos + 1);
        int arrayType = kind == 'B' ? 7 : kind == 'I' ? 11 : 12;
        long min = kind == 'B' ? Byte.MIN_VALUE : kind == 'I' ? Integer.MIN_VALUE : Long.MIN_VALUE;
        long max = kind == 'B' ? Byte.MAX_VALUE : kind == 'I' ? Integer.MAX_VALUE : Long.MAX_VALUE;
        pos += 3;
        ws();
        List<Long> vals = new ArrayList<>();
        while (can() && s.charAt(pos) != ']') {
            int start = pos;
            class_2520 v = value();
            long n = v.method_10711() >= 1 && v.method_10711() <= 4 ? ((Number) ((class_2520.Value) v).value()).longValue() : 0;
            // This accepts any byte, short, int or long tag within the array's range, so [B;1,2]
            // parses here. Minecraft's reader wants every element to be the array's own type, such
            // as 1b for B or 1L for L.
            if (v.method_10711() < 1 || v.method_10711() > 4 || n < min || n > max)
                throw error("Can't insert " + NAMES[v.method_10711()] + " " + v + " into " + NAMES[arrayType], start);
            vals.add(n);
            if (!separator()) break;
        }
        expect(']');
        if (kind == 'B') {
            byte[] a = new byte[vals.size()];
            for (int i = 0; i < a.length; i++) a[i] = vals.get(i).byteValue();
            return class_2520.Value.ofByteArray(a);
        }
        if (kind == 'I') return class_2520.Value.ofIntArray(vals.stream().mapToInt(Long::intValue).toArray());
        return class_2520.Value.ofLongArray(vals.stream().mapToLong(Long::longValue).toArray());
    }

    private String unquoted() {
        int start = pos;
        while (can() && plain(s.charAt(pos))) pos++;
        return s.substring(start, pos);
    }

    private String quoted() throws CommandSyntaxException {
        int start = pos;
        char q = s.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (true) {
            if (!can()) throw error("Unclosed quoted string starting", start);
            char c = s.charAt(pos++);
            if (c == q) return b.toString();
            if (c == '\\') {
                if (!can()) throw error("Unclosed quoted string starting", start);
                char e = s.charAt(pos++);
                // This accepts an escaped quote of either kind in any quoted string; Brigadier's
                // reader allows only a backslash or the string's own quote character after a
                // backslash.
                if (e != '\\' && e != '"' && e != '\'') throw error("Invalid escape sequence '\\" + e + "'", pos - 2);
                c = e;
            }
            b.append(c);
        }
    }

    /** An unquoted token: a number or boolean when it looks like one, else a string (also when out of range). */
    private static class_2520 typed(String t) {
        String body = t.substring(0, t.length() - 1);
        try {
            if (BYTE.matcher(t).matches()) return class_2520.Value.ofByte(Byte.parseByte(body));
            if (SHORT.matcher(t).matches()) return class_2520.Value.ofShort(Short.parseShort(body));
            if (INT.matcher(t).matches()) return class_2520.Value.ofInt(Integer.parseInt(t));
            if (LONG.matcher(t).matches()) return class_2520.Value.ofLong(Long.parseLong(body));
            if (FLOAT.matcher(t).matches()) return class_2520.Value.ofFloat(Float.parseFloat(body));
            if (DOUBLE.matcher(t).matches()) return class_2520.Value.ofDouble(Double.parseDouble(body));
            if (PLAIN_DOUBLE.matcher(t).matches()) return class_2520.Value.ofDouble(Double.parseDouble(t));
        } catch (NumberFormatException e) {
            // out of range: kept as a string, as Minecraft does
        }
        if (t.equalsIgnoreCase("true")) return class_2520.Value.ofByte((byte) 1);
        if (t.equalsIgnoreCase("false")) return class_2520.Value.ofByte((byte) 0);
        return class_2520.Value.ofString(t);
    }
}
