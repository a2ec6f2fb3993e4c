// Stand-in of Minecraft 1.20.1's EntityArgumentType for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A player argument: a player name or @s. */
public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String name = (reader.canRead() && reader.peek() == '@' ? String.valueOf(reader.read()) : "") + reader.readUnquotedString();
        if (name.isEmpty() || name.equals("@")) throw CommandSyntaxException.of("Invalid name or UUID");
        return name;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        class_3222 player = target.equals("@s")
                ? (source.method_9228() instanceof class_3222 self ? self : null)
                : source.method_9211().method_3760().method_14566(target);
        if (player == null) throw CommandSyntaxException.of("No player was found");
        return player;
    }
}
