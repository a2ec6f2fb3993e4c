// Stand-in of Minecraft's NbtList (class_2499) for running BossArea without Minecraft: only the members called.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte type;

    @Override public byte method_10711() { return 9; }

    @Override public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : items) copy.add(e.method_10707());
        return copy;
    }

    /** Element type id; 0 when empty. */
    public byte method_10601() { return items.isEmpty() ? 0 : type; }

    /**
     * An index out of range throws here, where Minecraft's list returns an empty compound; set and
     * remove throw too, from AbstractList.
     */
    public class_2487 method_10602(int i) { return items.get(i) instanceof class_2487 c ? c : new class_2487(); }

    public String method_10608(int i) {
        return items.get(i) instanceof Value v && v.value() instanceof String s ? s : "";
    }

    /** Throws UnsupportedOperationException when e's type differs from the list's element type (as Minecraft does). */
    private void check(class_2520 e) {
        byte t = Objects.requireNonNull(e).method_10711();
        if (!items.isEmpty() && t != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + t + " to list of " + type);
        type = t;
    }

    @Override public int size() { return items.size(); }
    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public void add(int i, class_2520 e) { check(e); items.add(i, e); }

    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (class_2520 e : items) j.add(e.toString());
        return j.toString();
    }
}
