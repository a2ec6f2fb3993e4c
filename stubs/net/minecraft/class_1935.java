// Stand-in of Minecraft 1.20.1's ItemConvertible for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
