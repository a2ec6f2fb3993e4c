// Stand-in of Minecraft 1.20.1's TypeFilter for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_5575<B, T extends B> {
    private final Class<T> type;

    private class_5575(Class<T> type) {
        this.type = type;
    }

    public static <B, T extends B> class_5575<B, T> method_31795(Class<T> type) {
        return new class_5575<>(type);
    }

    /** downcast: the object as T, or null */
    public T method_31796(B object) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}
