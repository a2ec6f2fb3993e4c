// Stand-in replacement of Brigadier (com.mojang.brigadier) for running BossArea without Minecraft: only the members the mod and the stand-in server call.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
