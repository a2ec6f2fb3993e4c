// Stand-in of Minecraft 1.20.1's CommandManager for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Holds the dispatcher with the vanilla commands that functions and click events need (function, summon, tp), then the mods' commands. */
public class class_2170 {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");

    /** X Y Z, each a number, ~ or ~N (relative to the source's position). */
    private static final ArgumentType<UnaryOperator<class_243>> POSITION = reader -> {
        // Unlike Minecraft's position argument, this stub reads no ^ local coordinates and keeps
        // whole X and Z numbers as typed, so tp @s 10 64 10 lands at 10, 64, 10, where Minecraft
        // centers it at 10.5, 64, 10.5.
        double[] v = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw CommandSyntaxException.of("Incomplete (expected 3 coordinates)");
                reader.skip();
            }
            relative[i] = reader.canRead() && reader.peek() == '~';
            if (relative[i]) reader.skip();
            if (!relative[i] || reader.canRead() && reader.peek() != ' ') v[i] = reader.readDouble();
        }
        return o -> new class_243(v[0] + (relative[0] ? o.field_1352 : 0), v[1] + (relative[1] ? o.field_1351 : 0), v[2] + (relative[2] ? o.field_1350 : 0));
    };

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) {
        dispatcher.register(method_9247("function").requires(s -> s.method_9259(2))
                .then(method_9244("name", class_2232.method_9441())
                        .executes(ctx -> runFunction(ctx.getSource(), class_2232.method_9443(ctx, "name")))));
        dispatcher.register(method_9247("summon").requires(s -> s.method_9259(2))
                .then(method_9244("entity", class_2232.method_9441())
                        .executes(ctx -> summon(ctx, null))
                        .then(method_9244("pos", POSITION)
                                .executes(ctx -> summon(ctx, null))
                                .then(method_9244("nbt", StringArgumentType.greedyString())
                                        .executes(ctx -> summon(ctx, StringArgumentType.getString(ctx, "nbt")))))));
        dispatcher.register(method_9247("tp").requires(s -> s.method_9259(2))
                .then(method_9247("@s").then(method_9244("pos", POSITION).executes(class_2170::teleport))));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** getDispatcher */
    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /** executeWithPrefix: runs the command (a leading / is dropped) and reports its error to the source. */
    public int method_44252(class_2168 source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }

    /** function NS:PATH runs each line of WORLD/datapacks/PACK/data/NS/functions/PATH.mcfunction as a command of the source. */
    private int runFunction(class_2168 source, class_2960 id) throws CommandSyntaxException {
        List<String> lines = null;
        // Minecraft parses functions from enabled data packs when they load, and a bad line keeps
        // that function from loading. This stub reads the file on each call from the first pack
        // folder in name order that has it, skips zip packs, and reports a bad line only when it
        // runs, then goes on with the rest.
        try (Stream<Path> packs = Files.list(source.method_9211().getSavePath().resolve("datapacks"))) {
            for (Path pack : packs.sorted().toList()) {
                Path file = pack.resolve("data/" + id.method_12836() + "/functions/" + id.method_12832() + ".mcfunction");
                if (Files.isRegularFile(file)) {
                    lines = Files.readAllLines(file);
                    break;
                }
            }
        } catch (IOException e) {
            LOGGER.debug("No datapacks: {}", e.toString());
        }
        if (lines == null) throw CommandSyntaxException.of("Unknown function " + id);
        int count = 0;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            method_44252(source, line);
            count++;
        }
        int executed = count;
        source.method_9226(() -> class_2561.method_43470("Executed " + executed + " commands from function '" + id + "'"), true);
        return count;
    }

    /** summon ENTITY [X Y Z] [NBT]: at the source's position by default. */
    private static int summon(CommandContext<class_2168> ctx, String nbtText) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();
        class_2960 id = class_2232.method_9443(ctx, "entity");
        if (!class_7923.field_41177.method_10250(id)) throw CommandSyntaxException.of("Can't find element '" + id + "' of type 'minecraft:entity_type'");
        class_243 pos = ctx.getArguments().containsKey("pos")
                ? position(ctx)
                : source.method_9222();
        class_2487 nbt = nbtText == null ? null : class_2522.method_10718(nbtText);
        class_2338 block = new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
        class_1297 entity = class_7923.field_41177.method_10223(id).method_5888(source.method_9225(), nbt, null, block, class_3730.field_16462, false, false);
        entity.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0.0f, 0.0f);
        source.method_9225().method_8649(entity);
        source.method_9226(() -> class_2561.method_43470("Summoned new " + id), true);
        return 1;
    }

    /** tp @s X Y Z: the source's own player, within its current world. */
    private static int teleport(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_243 pos = position(ctx);
        player.method_48105(player.method_51469(), pos.field_1352, pos.field_1351, pos.field_1350, Set.of(), player.method_36454(), player.method_36455());
        return 1;
    }

    /** The "pos" argument, resolved against the source's position. */
    @SuppressWarnings("unchecked")
    private static class_243 position(CommandContext<class_2168> ctx) {
        return ((UnaryOperator<class_243>) ctx.getArgument("pos", UnaryOperator.class)).apply(ctx.getSource().method_9222());
    }

    /** CommandManager.RegistrationEnvironment */
    public enum class_5364 {
        field_25419, // ALL
        field_25420, // DEDICATED
        field_25421  // INTEGRATED
    }
}
