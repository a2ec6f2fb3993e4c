// Stand-in replacement of Brigadier (com.mojang.brigadier) for running BossArea without Minecraft: only the members the mod and the stand-in server call.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
