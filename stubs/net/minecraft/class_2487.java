// Stand-in of Minecraft's NbtCompound (class_2487) for running BossArea without Minecraft: only the members called.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Keys here keep insertion order, which method_10541 and toString follow; Minecraft's compound
     * holds them in a hash map with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override public byte method_10711() { return 10; }

    @Override public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    public Set<String> method_10541() { return entries.keySet(); }
    public boolean method_10545(String key) { return entries.containsKey(key); }

    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(Objects.requireNonNull(key), Objects.requireNonNull(value));
    }

    public void method_10549(String key, double v) { method_10566(key, Value.ofDouble(v)); }
    public void method_10569(String key, int v) { method_10566(key, Value.ofInt(v)); }
    public void method_10556(String key, boolean v) { method_10566(key, Value.ofByte((byte) (v ? 1 : 0))); }
    public void method_10582(String key, String v) { method_10566(key, Value.ofString(v)); }

    public void method_25927(String key, UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        method_10566(key, Value.ofIntArray(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n ? n : 0;
    }

    public int method_10550(String key) { return number(key).intValue(); }
    public double method_10574(String key) { return number(key).doubleValue(); }
    /**
     * Any nonzero number is true here, so 0.5 or 256 gives true; Minecraft reads the value as a
     * byte first, so both give false.
     */
    public boolean method_10577(String key) { return number(key).doubleValue() != 0; }

    public String method_10558(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type) ? l : new class_2499();
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof int[] a && a.length == 4;
    }

    /** Throws IllegalArgumentException when there is no 4-int array under the key (as Minecraft does). */
    public UUID method_25926(String key) {
        if (!method_25928(key)) throw new IllegalArgumentException("No UUID (int array of 4) under key " + key);
        int[] a = (int[]) ((Value) entries.get(key)).value();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        entries.forEach((k, v) -> j.add(class_2522.key(k) + ":" + v));
        return j.toString();
    }
}
