// Stand-in of Minecraft 1.20.1's Style for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null); // EMPTY
    private final class_124 color;
    private final class_2558 clickEvent;
    private final class_2568 hoverEvent;

    private class_2583(class_124 color, class_2558 clickEvent, class_2568 hoverEvent) {
        this.color = color;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, clickEvent, hoverEvent);
    }

    public class_2583 method_27706(class_124 formatting) {
        return method_10977(formatting);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, clickEvent, hoverEvent);
    }

    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(color, clickEvent, hoverEvent);
    }

    /** getClickEvent */
    public class_2558 method_10970() {
        return clickEvent;
    }
}
