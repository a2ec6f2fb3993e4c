// Stand-in of Minecraft 1.20.1's ClickEvent for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_2558 {
    private final class_2559 action;
    private final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    /** getValue */
    public String method_10844() {
        return value;
    }

    /** ClickEvent.Action */
    public enum class_2559 {
        field_11750, // RUN_COMMAND
        field_11745  // SUGGEST_COMMAND
    }
}
