// Stand-in of Minecraft 1.20.1's DefaultedRegistry for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

/** A registry that answers an unknown id with its default entry (air for blocks and items). */
public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(String defaultId) {
        this.defaultId = new class_2960(defaultId);
    }

    @Override
    public T method_10223(class_2960 id) {
        T entry = super.method_10223(id);
        return entry != null ? entry : super.method_10223(defaultId);
    }
}
