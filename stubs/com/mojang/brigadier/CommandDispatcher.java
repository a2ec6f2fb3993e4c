// Stand-in replacement of Brigadier (com.mojang.brigadier) for running BossArea without Minecraft: only the members the mod and the stand-in server call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Runs only the single matched command. Brigadier's execute also follows redirects and forks
     * and reports to a result consumer, none of which exist here.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (!parse.isSuccess()) throw parse.getError();
        return parse.getCommand().run(parse.getContext());
    }

    public ParseResults<S> parse(String input, S source) {
        Search<S> search = new Search<>();
        if (matchChildren(root, new StringReader(input), 0, source, new LinkedHashMap<>(), search)) {
            return new ParseResults<>(input, source, search.command,
                    new CommandContext<>(source, input, search.arguments), null);
        }
        CommandSyntaxException error = search.error != null ? search.error : unknown();
        return new ParseResults<>(input, source, null, null, error);
    }

    /** Tries the children of {@code node} on the token at {@code start}: literals first, then arguments, first full match wins. */
    private boolean matchChildren(CommandNode<S> node, StringReader reader, int start, S source,
                                  Map<String, Object> arguments, Search<S> search) {
        // Literals are tried before arguments, but a literal that matches and then fails deeper
        // falls through to the argument children. Brigadier considers only the literal once the
        // next word names it, so some inputs accepted here fail there.
        for (int pass = 0; pass < 2; pass++) {
            for (CommandNode<S> child : node.getChildren()) {
                if ((child instanceof LiteralCommandNode) != (pass == 0) || !child.canUse(source)) continue;
                reader.setCursor(start);
                Map<String, Object> args = new LinkedHashMap<>(arguments);
                try {
                    if (!child.parse(reader, args)) continue;
                } catch (CommandSyntaxException e) {
                    search.fail(start, e);
                    continue;
                }
                if (!reader.canRead()) {
                    if (child.getCommand() != null) {
                        search.command = child.getCommand();
                        search.arguments = args;
                        return true;
                    }
                    search.fail(reader.getCursor(), unknown());
                } else if (reader.peek() != ' ') {
                    search.fail(start, CommandSyntaxException.of(
                            "Expected whitespace to end one argument, but found trailing data"));
                } else if (matchChildren(child, reader, reader.getCursor() + 1, source, args, search)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static CommandSyntaxException unknown() {
        return CommandSyntaxException.of("Unknown or incomplete command");
    }

    /** State of one parse: the match found, or the most meaningful failure so far (the one furthest into the input). */
    private static final class Search<S> {
        Command<S> command;
        Map<String, Object> arguments;
        int errorPos = -1;
        CommandSyntaxException error;

        void fail(int pos, CommandSyntaxException e) {
            if (pos > errorPos) {
                errorPos = pos;
                error = e;
            }
        }
    }

    /** Suggestions for the token at the end of the parsed input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getInput().length());
    }

    /** Suggestions for the token ending at {@code cursor} (the input is cut there). */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        // Re-parses the cut input from the root, whereas Brigadier finds the suggestion node from
        // the parse's existing context.
        collectSuggestions(root, parse.getInput().substring(0, cursor), 0, parse.getSource(),
                new LinkedHashMap<>(), futures);
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).handle((v, t) -> {
            List<Suggestions> all = new ArrayList<>();
            for (CompletableFuture<Suggestions> f : futures) {
                if (!f.isCompletedExceptionally()) all.add(f.join());
            }
            return Suggestions.merge(all);
        });
    }

    private void collectSuggestions(CommandNode<S> node, String input, int start, S source,
                                    Map<String, Object> arguments, List<CompletableFuture<Suggestions>> out) {
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(input);
            reader.setCursor(start);
            Map<String, Object> args = new LinkedHashMap<>(arguments);
            try {
                if (child.parse(reader, args) && reader.canRead() && reader.peek() == ' ') {
                    // Whole token typed: the token under the cursor belongs further down.
                    collectSuggestions(child, input, reader.getCursor() + 1, source, args, out);
                    continue;
                }
            } catch (CommandSyntaxException ignored) {
                // An unreadable partial token can still be completed.
            }
            try {
                CompletableFuture<Suggestions> future = child.listSuggestions(
                        new CommandContext<>(source, input, arguments), new SuggestionsBuilder(input, start));
                if (future != null) out.add(future);
            } catch (CommandSyntaxException ignored) {
                // A failing provider contributes nothing.
            }
        }
    }
}
