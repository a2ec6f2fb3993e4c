// Stand-in of Minecraft 1.20.1's Registry for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public T method_29107(class_5321<T> key) {
        return byId.get(key.method_29177());
    }

    /** getId */
    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }
}
