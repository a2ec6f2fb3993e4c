// Stand-in replacement of Brigadier (com.mojang.brigadier) for running BossArea without Minecraft: only the members the mod and the stand-in server call.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message == null ? null : message.getString());
    }

    /** Shorthand used by the stand-in for its own errors: no type, plain text message. */
    public static CommandSyntaxException of(String text) {
        return new CommandSyntaxException(null, new LiteralMessage(text));
    }
}
