// Stand-in replacement of Brigadier (com.mojang.brigadier) for running BossArea without Minecraft: only the members the mod and the stand-in server call.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Outcome of CommandDispatcher.parse: either a command to run with its context, or the error explaining why not. */
public class ParseResults<S> {
    private final String input;
    private final S source;
    private final Command<S> command;
    private final CommandContext<S> context;
    private final CommandSyntaxException error;

    public ParseResults(String input, S source, Command<S> command, CommandContext<S> context, CommandSyntaxException error) {
        this.input = input;
        this.source = source;
        this.command = command;
        this.context = context;
        this.error = error;
    }

    public String getInput() { return input; }
    public S getSource() { return source; }
    /** The command of the matched node, or null when parsing failed. */
    public Command<S> getCommand() { return command; }
    /** Context with the parsed arguments, or null when parsing failed. */
    public CommandContext<S> getContext() { return context; }
    /** Why parsing failed, or null on success. */
    public CommandSyntaxException getError() { return error; }
    public boolean isSuccess() { return error == null; }
}
