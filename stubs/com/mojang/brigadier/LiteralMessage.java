// Stand-in replacement of Brigadier (com.mojang.brigadier) for running BossArea without Minecraft: only the members the mod and the stand-in server call.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}
