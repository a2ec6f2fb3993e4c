// Stand-in replacement of Brigadier (com.mojang.brigadier) for running BossArea without Minecraft: only the members the mod and the stand-in server call.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = List.copyOf(list);
    }

    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    /** All texts of the given suggestion sets, de-duplicated and sorted (case-insensitively first). */
    public static Suggestions merge(Collection<Suggestions> all) {
        TreeSet<String> texts = new TreeSet<>(
                Comparator.comparing((String s) -> s.toLowerCase()).thenComparing(Comparator.naturalOrder()));
        for (Suggestions s : all) {
            for (Suggestion one : s.getList()) texts.add(one.getText());
        }
        List<Suggestion> out = new ArrayList<>();
        for (String t : texts) out.add(new Suggestion(t));
        return new Suggestions(out);
    }

    @Override
    public String toString() { return list.toString(); }
}
