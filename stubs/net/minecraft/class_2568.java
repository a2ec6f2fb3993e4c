// Stand-in of Minecraft 1.20.1's HoverEvent for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_2568 {
    private final class_5247<?> action;
    private final Object contents;

    public <T> class_2568(class_5247<T> action, T contents) {
        this.action = action;
        this.contents = contents;
    }

    /** HoverEvent.Action */
    public static class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>(); // SHOW_TEXT
    }
}
