// Stand-in of Minecraft 1.20.1's BlockView for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);
}
