// Stand-in of Minecraft 1.20.1's ItemGroup for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_1761 {
    /** ItemGroup.Entries: what a creative tab lists. */
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
