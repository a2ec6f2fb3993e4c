/*
 * Registers the /bossarea command tree and implements every handler it points to, each of which
 * looks up a named area through BossAreaManager, changes or displays it, and replies to the
 * command source. Most handlers follow the same path: read arguments from the context, resolve the
 * area with requireArea, which ends the command by throwing when the name is unknown, validate any
 * further input, apply the change, send feedback, then call dirty so the manager is flagged.
 * Region and door commands take their corners from SelectionManager, keyed by the player's
 * method_5667 value, so the player must have set both wand corners first. Handlers return 1 when
 * they act or show something and 0 when they refuse or find nothing.
 */
package com.jalvino.bossarea.command;

import com.jalvino.bossarea.area.AreaMessage;
import com.jalvino.bossarea.area.BossArea;
import com.jalvino.bossarea.area.BossAreaManager;
import com.jalvino.bossarea.area.Door;
import com.jalvino.bossarea.area.FuncEntry;
import com.jalvino.bossarea.area.MobSpawnEntry;
import com.jalvino.bossarea.item.SelectionManager;
import com.jalvino.bossarea.util.MobListParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2338;
import net.minecraft.class_2522;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Commande principale /bossarea et /bossarea edit.
 */
public final class BossAreaCommand {

    /**
     * Everything here is static and reached through register, so the private constructor only
     * stops instances from being made.
     */
    private BossAreaCommand() {}

    /**
     * Tab completion for name arguments that must refer to an existing area; it is attached to
     * every name node except the one under set, where the name is meant to be new.
     */
    private static final SuggestionProvider<class_2168> AREA_NAMES =
            (ctx, builder) -> {
                // Matching is a case-insensitive prefix test against what has been typed so far:
                // "CRY" still proposes an area named "crypt", and an empty remainder proposes
                // every area. The names are read from the manager each time completion runs, so
                // areas added or removed after registration are reflected.
                manager(ctx.getSource()).getAllAreas().stream()
                        .map(BossArea::getName)
                        .filter(n -> n.toLowerCase().startsWith(builder.getRemaining().toLowerCase()))
                        .forEach(builder::suggest);
                // Whatever passed the filter is returned; when nothing matched, the builder simply
                // carries no suggestions.
                return builder.buildFuture();
            };

    // ── Enregistrement ────────────────────────────────────────────────────────

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The whole tree hangs off one literal with a requires check passing 2 to method_9259, so
        // every subcommand, the edit branch included, shares that gate. Optional trailing
        // arguments are built by giving each depth its own executes: under addmob, "zombie 3" runs
        // editAddMobSimple while "zombie 3 10 1" runs editAddMobFull. Greedy string arguments
        // (nbt, list, text, the addfunc and removefunc function) take the rest of the line, so
        // they can only sit last. Under addfuncscaled, the role can be given only after both
        // percent and flat.
        dispatcher.register(
                class_2170.method_9247("bossarea")
                        .requires(src -> src.method_9259(2))

                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .executes(BossAreaCommand::setArea)))

                        .then(class_2170.method_9247("remove")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests(AREA_NAMES)
                                        .executes(BossAreaCommand::removeArea)))

                        .then(class_2170.method_9247("list")
                                .executes(BossAreaCommand::listAreas))

                        .then(class_2170.method_9247("info")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests(AREA_NAMES)
                                        .executes(BossAreaCommand::infoArea)))

                        .then(class_2170.method_9247("status")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests(AREA_NAMES)
                                        .executes(BossAreaCommand::statusArea)))

                        .then(class_2170.method_9247("enable")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests(AREA_NAMES)
                                        .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                .executes(BossAreaCommand::setEnabled))))

                        .then(class_2170.method_9247("forcereset")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests(AREA_NAMES)
                                        .executes(BossAreaCommand::forceReset)))

                        .then(class_2170.method_9247("resettimer")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests(AREA_NAMES)
                                        .executes(BossAreaCommand::resetTimer)))

                        .then(class_2170.method_9247("completed")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests(AREA_NAMES)
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .executes(BossAreaCommand::getCompleted)
                                                .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                        .executes(BossAreaCommand::setCompleted)))))

                        .then(class_2170.method_9247("edit")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests(AREA_NAMES)

                                .then(class_2170.method_9247("setcorners")
                                        .executes(BossAreaCommand::editSetCorners))

                                .then(class_2170.method_9247("setmobs")
                                        .then(class_2170.method_9244("list", StringArgumentType.greedyString())
                                                .executes(BossAreaCommand::editSetMobs)))

                                .then(class_2170.method_9247("addmob")
                                        .then(class_2170.method_9244("entity", class_2232.method_9441())
                                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                        .executes(BossAreaCommand::editAddMobSimple)
                                                        .then(class_2170.method_9244("percent", DoubleArgumentType.doubleArg(0))
                                                                .executes(BossAreaCommand::editAddMobPercent)
                                                                .then(class_2170.method_9244("flat", IntegerArgumentType.integer(0))
                                                                        .executes(BossAreaCommand::editAddMobFull)
                                                                        .then(class_2170.method_9244("nbt", StringArgumentType.greedyString())
                                                                                .executes(BossAreaCommand::editAddMobWithNbt)))))))

                                .then(class_2170.method_9247("clearmobs")
                                        .executes(BossAreaCommand::editClearMobs))

                                .then(class_2170.method_9247("addboss")
                                        .then(class_2170.method_9244("entity", class_2232.method_9441())
                                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                        .executes(BossAreaCommand::editAddBossSimple)
                                                        .then(class_2170.method_9244("percent", DoubleArgumentType.doubleArg(0))
                                                                .executes(BossAreaCommand::editAddBossPercent)
                                                                .then(class_2170.method_9244("flat", IntegerArgumentType.integer(0))
                                                                        .executes(BossAreaCommand::editAddBossFull)
                                                                        .then(class_2170.method_9244("nbt", StringArgumentType.greedyString())
                                                                                .executes(BossAreaCommand::editAddBossWithNbt)))))))

                                .then(class_2170.method_9247("setboss") // remplace toute la liste d'un coup
                                        .then(class_2170.method_9244("entity", class_2232.method_9441())
                                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                        .executes(BossAreaCommand::editSetBossSimple)
                                                        .then(class_2170.method_9244("percent", DoubleArgumentType.doubleArg(0))
                                                                .executes(BossAreaCommand::editSetBossPercent)
                                                                .then(class_2170.method_9244("flat", IntegerArgumentType.integer(0))
                                                                        .executes(BossAreaCommand::editSetBossFull)
                                                                        .then(class_2170.method_9244("nbt", StringArgumentType.greedyString())
                                                                                .executes(BossAreaCommand::editSetBossWithNbt)))))))

                                .then(class_2170.method_9247("clearboss")
                                        .executes(BossAreaCommand::editClearBoss))

                                .then(class_2170.method_9247("reorderboss")
                                        .then(class_2170.method_9244("identifier", StringArgumentType.string())
                                                .then(class_2170.method_9244("order", IntegerArgumentType.integer(0))
                                                        .executes(BossAreaCommand::editReorderBoss))))

                                .then(class_2170.method_9247("bosstiming")
                                        .then(class_2170.method_9244("timing", StringArgumentType.word())
                                                .executes(BossAreaCommand::editBossTiming)))

                                .then(class_2170.method_9247("addfunc")
                                        .then(class_2170.method_9244("function", StringArgumentType.greedyString())
                                                .executes(BossAreaCommand::editAddFuncSimple)))

                            .then(class_2170.method_9247("addfuncscaled")
                                .then(class_2170.method_9244("function", StringArgumentType.string())
                                    .then(class_2170.method_9244("count", IntegerArgumentType.integer(0))
                                        .executes(BossAreaCommand::editAddFuncScaledSimple)
                                        .then(class_2170.method_9244("percent", DoubleArgumentType.doubleArg(0))
                                            .executes(BossAreaCommand::editAddFuncScaledPercent)
                                            .then(class_2170.method_9244("flat", IntegerArgumentType.integer(0))
                                                .then(class_2170.method_9244("role", StringArgumentType.word())
                                                    .executes(BossAreaCommand::editAddFuncScaledFull)))))))
                                .then(class_2170.method_9247("removefunc")
                                        .then(class_2170.method_9244("function", StringArgumentType.greedyString())
                                                .executes(BossAreaCommand::editRemoveFunc)))

                                .then(class_2170.method_9247("listfuncs")
                                        .executes(BossAreaCommand::editListFuncs))

                                .then(class_2170.method_9247("setmessage")
                                        .then(class_2170.method_9244("event", StringArgumentType.word())
                                                .then(class_2170.method_9244("text", StringArgumentType.greedyString())
                                                        .executes(BossAreaCommand::editSetMessage))))

                                .then(class_2170.method_9247("disablemessage")
                                        .then(class_2170.method_9244("event", StringArgumentType.word())
                                                .executes(BossAreaCommand::editDisableMessage)))

                                .then(class_2170.method_9247("enablemessage")
                                        .then(class_2170.method_9244("event", StringArgumentType.word())
                                                .executes(BossAreaCommand::editEnableMessage)))

                                .then(class_2170.method_9247("setgrace")
                                        .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(0))
                                                .executes(BossAreaCommand::editSetGrace)))

                                .then(class_2170.method_9247("setcooldown")
                                        .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(0))
                                                .executes(BossAreaCommand::editSetCooldown)))

                                .then(class_2170.method_9247("setrepeatable")
                                        .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                .executes(BossAreaCommand::editSetRepeatable)))

                                .then(class_2170.method_9247("setvictorytp")
                                        .then(class_2170.method_9244("x", IntegerArgumentType.integer())
                                                .then(class_2170.method_9244("y", IntegerArgumentType.integer())
                                                        .then(class_2170.method_9244("z", IntegerArgumentType.integer())
                                                                .executes(BossAreaCommand::editSetVictoryTp)
                                                                .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                                                        .executes(BossAreaCommand::editSetVictoryTpWithDim))))))

                                .then(class_2170.method_9247("clearvictorytp")
                                        .executes(BossAreaCommand::editClearVictoryTp))

                                .then(class_2170.method_9247("door")
                                        .then(class_2170.method_9247("set")
                                                .then(class_2170.method_9244("doorName", StringArgumentType.word())
                                                        .then(class_2170.method_9244("blocktype", class_2232.method_9441())
                                                                .executes(BossAreaCommand::editDoorSetFromSelection))))
                                        .then(class_2170.method_9247("setcoords")
                                                .then(class_2170.method_9244("doorName", StringArgumentType.word())
                                                        .then(class_2170.method_9244("x1", IntegerArgumentType.integer())
                                                                .then(class_2170.method_9244("y1", IntegerArgumentType.integer())
                                                                        .then(class_2170.method_9244("z1", IntegerArgumentType.integer())
                                                                                .then(class_2170.method_9244("x2", IntegerArgumentType.integer())
                                                                                        .then(class_2170.method_9244("y2", IntegerArgumentType.integer())
                                                                                                .then(class_2170.method_9244("z2", IntegerArgumentType.integer())
                                                                                                        .then(class_2170.method_9244("blocktype", class_2232.method_9441())
                                                                                                                .executes(BossAreaCommand::editDoorSetCoords))))))))))
                                        .then(class_2170.method_9247("invisible")
                                                .then(class_2170.method_9244("doorName", StringArgumentType.word())
                                                        .executes(BossAreaCommand::editDoorSetInvisibleFromSelection)))
                                        .then(class_2170.method_9247("remove")
                                                .then(class_2170.method_9244("doorName", StringArgumentType.word())
                                                        .executes(BossAreaCommand::editDoorRemove)))
                                        .then(class_2170.method_9247("list")
                                                .executes(BossAreaCommand::editDoorList)))
                        ))
        );
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static BossAreaManager manager(class_2168 src) {
        // Fetches the manager anew from the source's method_9211 result on every call instead of
        // caching it, so each handler acts on whatever BossAreaManager.get returns for that server
        // at that moment.
        return BossAreaManager.get(src.method_9211());
    }

    /**
     * Central lookup used before every area change or read-out, so no handler needs its own null
     * check on the area.
     */
    private static BossArea requireArea(class_2168 src, String name)
            throws CommandSyntaxException {
        BossArea area = manager(src).getArea(name);
        // On a missing name, the readable error goes to the source first, then the exception
        // aborts the calling handler before any state, feedback or dirty call is reached.
        if (area == null) {
            src.method_9213(class_2561.method_43470("Aucune boss area nommée \"" + name + "\" n'existe."));
            throw new CommandSyntaxException(null, class_2561.method_43470("area not found"));
        }
        return area;
    }

    /**
     * Every handler that changes an area calls this after the change and after its confirmation; a
     * new mutating command that leaves it out would change the area without flagging the manager.
     */
    private static void dirty(class_2168 src) {
        manager(src).dirty();
    }

    /** Vérifie qu'un NBT optionnel est parseable. Retourne false et envoie une erreur sinon. */
    private static boolean validateNbt(class_2168 src, String nbt) {
        try {
            // The parsed result is thrown away: only whether the text parses matters, and addMob
            // and addBoss store the raw string in MobSpawnEntry. The parser's own message is
            // appended to the error so the user can see where the text went wrong.
            class_2522.method_10718(nbt);
            return true;
        } catch (CommandSyntaxException e) {
            src.method_9213(class_2561.method_43470("NBT invalide : " + e.getMessage()));
            return false;
        }
    }

    /**
     * Maps free text onto AreaMessage.Event by uppercasing it, so "Victory" and "victory" resolve
     * to the same constant. valueOf throws IllegalArgumentException for any other text, which is
     * turned into an error reply plus a thrown exception, ending the command the same way
     * requireArea does.
     */
    private static AreaMessage.Event requireEvent(class_2168 src, String name) throws CommandSyntaxException {
        try {
            return AreaMessage.Event.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            src.method_9213(class_2561.method_43470("Événement inconnu : \"" + name + "\". Valeurs : grace, combat, victory, defeat"));
            throw new CommandSyntaxException(null, class_2561.method_43470("unknown event"));
        }
    }

    // ── Commandes de base ─────────────────────────────────────────────────────

    private static int setArea(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        // The selection is stored per player under method_5667, so area creation is built around a
        // player source rather than the console.
        class_3222 player = src.method_9207();
        String name = StringArgumentType.getString(ctx, "name");

        // The area is placed in the world where the corners were picked.
        class_2338 selPos1 = SelectionManager.getPos1(player.method_5667());
        class_2338 selPos2 = SelectionManager.getPos2(player.method_5667());
        // Both corners are required; after only one wand click the other is still null, so nothing
        // is created and 0 is returned.
        if (selPos1 == null || selPos2 == null) {
            src.method_9213(class_2561.method_43470("Sélection incomplète. Utilise la baguette (clic gauche = A, clic droit = B)."));
            return 0;
        }

        // The clash check runs before the area object is built and goes through getArea, the same
        // lookup that remove, info and the edit commands use, so a name is rejected exactly when
        // those commands would find an existing area under it.
        if (manager(src).getArea(name) != null) {
            src.method_9213(class_2561.method_43470("Une zone nommée \"" + name + "\" existe déjà."));
            return 0;
        }

        String worldKey = SelectionManager.getWorldKey(player.method_5667());
        BossArea area = new BossArea(name, worldKey, selPos1, selPos2);
        // The world key and both corners come from the same player's selection, so the area's box
        // and its world always match what was picked with the wand.
        manager(src).addArea(area);

        // The true flag on method_9226 is passed for every state-changing confirmation in these
        // handlers and false for read-only replies such as list, info, status and listfuncs,
        // keeping the two kinds of reply apart.
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fZone \"" + name + "\" créée."), true);
        return 1;
    }

    private static int removeArea(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        // removeArea reports whether a matching area existed, so a single call both deletes it and
        // decides between the success reply and the not-found error.
        if (!manager(src).removeArea(name)) {
            src.method_9213(class_2561.method_43470("Zone \"" + name + "\" introuvable."));
            return 0;
        }
        src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fZone \"" + name + "\" supprimée."), true);
        return 1;
    }

    private static int listAreas(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        Collection<BossArea> areas = manager(src).getAllAreas();
        // With no areas, a notice is sent and 0 returned, so a caller checking the result can tell
        // that nothing was listed.
        if (areas.isEmpty()) {
            src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fAucune zone définie."), false);
            return 0;
        }
        // The header count comes from the same collection that is iterated below, so it always
        // matches the number of lines that follow.
        src.method_9226(() -> class_2561.method_43470("§6[BossArea] §fZones (" + areas.size() + ") :"), false);
        for (BossArea a : areas) {
            // Each area becomes one line whose name carries a click that runs /bossarea info for
            // that area plus a hover hint; the state follows as its enum name in lowercase, so
            // GRACE_PERIOD is shown as grace_period.
            class_5250 line = class_2561.method_43470("§7  - ")
                    .method_10852(class_2561.method_43470("§e" + a.getName())
                            .method_27694(s -> s
                                    .method_10958(new class_2558(class_2558.class_2559.field_11750,
                                            "/bossarea info " + a.getName()))
                                    .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                            class_2561.method_43470("Cliquer pour voir les infos de \"" + a.getName() + "\"")))))
                    .method_10852(class_2561.method_43470(" §8(" + a.getState().name().toLowerCase() + ")"));
            // line is a fresh local on each pass of the loop, so every feedback lambda captures
            // its own line rather than the last one built.
            src.method_9226(() -> line, false);
        }
        return 1;
    }

    private static int statusArea(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        BossArea area = requireArea(src, name);
        // The switch expression has no default branch, so a new state constant needs its own case
        // here before this compiles. The cooldown case divides remaining ticks by 20 with integer
        // division: 1234 ticks are shown as 61s, and anything under 20 ticks as 0s.
        String stateStr = switch (area.getState()) {
            case IDLE -> "§aprête";
            case GRACE_PERIOD -> "§ePériode de grâce";
            case ACTIVE -> "§cCombat en cours";
            case COOLDOWN -> "§7Recharge (" + area.getRemainingCooldownTicks() / 20 + "s)";
        };
        src.method_9226(() -> class_2561.method_43470("§6[BossArea] §f\"" + name + "\" : " + stateStr), false);
        return 1;
    }

    private static int setEnabled(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        boolean value = BoolArgumentType.getBool(ctx, "value");
        BossArea area = requireArea(src, name);
        // Sets the given value rather than toggling, so repeating the same command changes nothing
        // further; infoArea builds its button from the inverse of the current flag to get a
        // toggle.
        area.setEnabled(value);
        src.method_9226(() -> class_2561.method_43470(
                "§a[BossArea] §f\"" + name + "\" " + (value ? "activée" : "désactivée") + "."), true);
        dirty(src);
        return 1;
    }

    private static int forceReset(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        BossArea area = requireArea(src, name);
        // The world handed to forceReset is looked up from the area's stored world key, not from
        // where the caller stands, so an operator anywhere can reset an area bound to another
        // world. The key string is turned into an identifier with method_12829 and wrapped with
        // class_5321.method_29179 before method_3847 looks it up on the server.
        area.forceReset(src.method_9211().method_3847(
                class_5321.method_29179(class_7924.field_41223, class_2960.method_12829(area.getWorldKey()))));
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §f\"" + name + "\" réinitialisée."), true);
        dirty(src);
        return 1;
    }

    private static int resetTimer(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        BossArea area = requireArea(src, name);
        // resetTimer returns false to refuse; going by the reply, that is while a fight is
        // running. On refusal the handler returns 0 before dirty, since the area was not changed.
        if (!area.resetTimer()) {
            src.method_9213(class_2561.method_43470("\"" + name + "\" est en combat actif. Utilise forcereset pour interrompre."));
            return 0;
        }
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fTimer de \"" + name + "\" réinitialisé."), true);
        dirty(src);
        return 1;
    }

    private static int getCompleted(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        // The player selector is resolved before the area, so an invalid target is reported before
        // an unknown area name; either one throws and ends the command.
        class_3222 target = class_2186.method_9315(ctx, "player");
        BossArea area = requireArea(src, name);
        // The profile name is only used for the reply text; completion itself is read and written
        // by the method_5667 value, the same key SelectionManager uses for selections.
        String pName = target.method_7334().getName();
        // Both outcomes return 1, since the query succeeded even when the player has not finished
        // the area.
        if (area.hasCompleted(target.method_5667())) {
            src.method_9226(() -> class_2561.method_43470("§a[BossArea] §f" + pName + " a déjà fini \"" + name + "\"."), false);
        } else {
            src.method_9226(() -> class_2561.method_43470("§e[BossArea] §f" + pName + " n'a pas encore fini \"" + name + "\"."), false);
        }
        return 1;
    }

    private static int setCompleted(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        class_3222 target = class_2186.method_9315(ctx, "player");
        boolean value = BoolArgumentType.getBool(ctx, "value");
        BossArea area = requireArea(src, name);
        // The value is stored outright, so false removes a completion recorded earlier and true
        // records one without the player having fought.
        area.setCompleted(target.method_5667(), value);
        String pName = target.method_7334().getName();
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fStatut de " + pName + " sur \"" + name + "\" : " + value + "."), true);
        dirty(src);
        return 1;
    }

    private static int infoArea(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        BossArea area = requireArea(src, name);
        // The generated commands use the area's stored name rather than the typed argument, so
        // they carry the area's own spelling even if getArea matched a differently cased input.
        final String n = area.getName();

        // Helper : bouton "[edit]"
        Function<String, class_5250> editBtn = cmd ->
                class_2561.method_43470(" §e[edit]").method_27694(s -> s
                        .method_10977(class_124.field_1054)
                        .method_10958(new class_2558(class_2558.class_2559.field_11745, cmd))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470(cmd))));

        // Each section below sends one line per item and appends an [edit] button from editBtn.
        // Those buttons use a different click action from the list entries in listAreas, and
        // several carry unfinished commands ending in a space, such as the addmob and bosstiming
        // ones, so they hand the user a command to complete rather than one ready to run.
        src.method_9226(() -> class_2561.method_43470("§6§l=== BossArea : " + n + " ==="), false);

        // ── Région ────────────────────────────────────────────────────────────
        class_5250 cornersLine = class_2561.method_43470("§7Monde : §f" + area.getWorldKey()
                + "  §7Coins : §f" + area.getCorner1().method_23854() + " → " + area.getCorner2().method_23854());
        // The setcorners button needs no arguments because editSetCorners reads the clicking
        // player's current wand selection.
        cornersLine.method_10852(editBtn.apply("/bossarea edit " + n + " setcorners"));
        src.method_9226(() -> cornersLine, false);

        // ── Statut ────────────────────────────────────────────────────────────
        class_5250 enabledLine = class_2561.method_43470("§7Activée : §f" + area.isEnabled());
        // The button carries the inverse of the current flag, so an enabled area produces "enable
        // <name> false" and the button works as a toggle; repeatLine does the same for
        // setrepeatable.
        enabledLine.method_10852(editBtn.apply("/bossarea enable " + n + " " + !area.isEnabled()));
        class_5250 repeatLine = class_2561.method_43470("§7Rejouable : §f" + area.isRepeatable());
        repeatLine.method_10852(editBtn.apply("/bossarea edit " + n + " setrepeatable " + !area.isRepeatable()));
        src.method_9226(() -> enabledLine, false);
        src.method_9226(() -> repeatLine, false);

        // ── Temps ─────────────────────────────────────────────────────────────
        int grace  = area.getGraceTicks() / 20;
        // Both durations are shown and prefilled in whole seconds by integer division of ticks by
        // 20: 610 grace ticks are shown as 30s and the button proposes setgrace 30, which would
        // store 600 ticks.
        int cd     = area.getCooldownTicks() / 20;
        class_5250 graceLine = class_2561.method_43470("§7Grâce : §f" + grace + "s");
        graceLine.method_10852(editBtn.apply("/bossarea edit " + n + " setgrace " + grace));
        class_5250 cdLine = class_2561.method_43470("§7Cooldown : §f" + cd + "s");
        cdLine.method_10852(editBtn.apply("/bossarea edit " + n + " setcooldown " + cd));
        class_5250 btLine = class_2561.method_43470("§7BossTiming : §f" + area.getBossTiming());
        // The bosstiming button stops after the keyword; editBossTiming accepts the constant names
        // of BossArea.BossTiming, matched ignoring case.
        btLine.method_10852(editBtn.apply("/bossarea edit " + n + " bosstiming "));
        src.method_9226(() -> graceLine, false);
        src.method_9226(() -> cdLine, false);
        src.method_9226(() -> btLine, false);

        // ── Mobs ──────────────────────────────────────────────────────────────
        if (area.getMobs().isEmpty()) {
            class_5250 l = class_2561.method_43470("§7Mobs : §8aucun");
            l.method_10852(editBtn.apply("/bossarea edit " + n + " addmob "));
            src.method_9226(() -> l, false);
        } else {
            for (MobSpawnEntry m : area.getMobs()) {
                // Percent is printed as stored, but the button below casts it to int, so an entry
                // with 12.5 percent is prefilled with 12; the [NBT] marker only shows that custom
                // data exists.
                class_5250 l = class_2561.method_43470("§7  + §f" + m.getEntityId() + " §7x" + m.getBaseAmount()
                        + " §8(+" + m.getPercentPerExtraPlayer() + "%/+" + m.getFlatPerExtraPlayer() + ")"
                        + (m.hasCustomNbt() ? " §8[NBT]" : ""));
                // The prefilled command repeats the entry's entity, amount, percent and flat but
                // not its NBT, and addmob appends a further entry rather than changing this one.
                l.method_10852(editBtn.apply("/bossarea edit " + n + " addmob "
                        + m.getEntityId() + " " + m.getBaseAmount() + " "
                        + (int) m.getPercentPerExtraPlayer() + " " + m.getFlatPerExtraPlayer()));
                src.method_9226(() -> l, false);
            }
            // bouton pour vider tous les mobs
            src.method_9226(() -> class_2561.method_43470("§8  ")
                    .method_10852(class_2561.method_43470("[vider mobs]").method_27694(s -> s
                            .method_10958(new class_2558(class_2558.class_2559.field_11745,
                                    "/bossarea edit " + n + " clearmobs")))), false);
        }

        // ── Boss ──────────────────────────────────────────────────────────────
        if (area.getBosses().isEmpty()) {
            class_5250 l = class_2561.method_43470("§7Boss : §8aucun");
            l.method_10852(editBtn.apply("/bossarea edit " + n + " addboss "));
            src.method_9226(() -> l, false);
        } else {
            src.method_9226(() -> class_2561.method_43470("§7Boss (séquence) :"), false);
            // The numbers shown are list positions counted from 1, the same value addBoss reports
            // as the position; they are not the order values that reorderboss sets.
            for (int i = 0; i < area.getBosses().size(); i++) {
                MobSpawnEntry b = area.getBosses().get(i);
                final int idx = i + 1;
                class_5250 l = class_2561.method_43470("§7  " + idx + ". §f" + b.getEntityId()
                        + " §7x" + b.getBaseAmount()
                        + (b.hasCustomNbt() ? " §8[NBT]" : ""));
                // Boss buttons are built the same way as the mob ones, with the percent truncated
                // to int and any NBT left out.
                l.method_10852(editBtn.apply("/bossarea edit " + n + " addboss "
                        + b.getEntityId() + " " + b.getBaseAmount() + " "
                        + (int) b.getPercentPerExtraPlayer() + " " + b.getFlatPerExtraPlayer()));
                src.method_9226(() -> l, false);
            }
            src.method_9226(() -> class_2561.method_43470("§8  ")
                    .method_10852(class_2561.method_43470("[vider boss]").method_27694(s -> s
                            .method_10958(new class_2558(class_2558.class_2559.field_11745,
                                    "/bossarea edit " + n + " clearboss")))), false);
        }

        // ── Functions ─────────────────────────────────────────────────────────
        if (area.getFuncs().isEmpty()) {
            class_5250 l = class_2561.method_43470("§7Functions : §8aucune");
            l.method_10852(editBtn.apply("/bossarea edit " + n + " addfunc "));
            src.method_9226(() -> l, false);
        } else {
            // The header shows both tags because each function entry's role decides which tag
            // applies, as addFuncScaled reports when an entry is added.
            src.method_9226(() -> class_2561.method_43470("§7Functions §8(tag mob: §e"
                    + area.getFunctionMobTag() + "§8 | boss: §e"
                    + area.getFunctionBossTag() + "§8) :"), false);
            for (FuncEntry f : area.getFuncs()) {
                final String roleStr = f.getRole().name().toLowerCase();
                // Only BOSS-role entries show an order and get a reorder button. The function name
                // is wrapped in double quotes there because reorderboss reads a Brigadier string
                // argument, and an unquoted one cannot contain a colon or slash.
                final String orderStr = f.getRole() == FuncEntry.Role.BOSS
                        ? " §8ordre:" + f.getOrder() : "";
                class_5250 l = class_2561.method_43470("§8  - §e" + f.getFunction()
                        + " §7x" + f.getBaseCount() + " §8[" + roleStr + "]" + orderStr);
                if (f.getRole() == FuncEntry.Role.BOSS) {
                    l.method_10852(editBtn.apply("/bossarea edit " + n
                            + " reorderboss \"" + f.getFunction() + "\" " + f.getOrder()));
                }
                // removefunc takes greedy text, so the name is appended without quotes and may
                // contain spaces.
                l.method_10852(editBtn.apply("/bossarea edit " + n + " removefunc " + f.getFunction()));
                src.method_9226(() -> l, false);
            }
        }

        // ── TP victoire ───────────────────────────────────────────────────────
        if (area.getVictoryTp() != null) {
            class_2338 tp = area.getVictoryTp();
            // A null world stands for the area's own dimension; the button then prefills the
            // three-coordinate form of setvictorytp, otherwise the four-argument form carrying the
            // stored world.
            String dim = area.getVictoryTpWorld() != null ? " " + area.getVictoryTpWorld() : " (même dim)";
            class_5250 l = class_2561.method_43470("§7TP victoire : §f" + tp.method_10263() + " " + tp.method_10264() + " " + tp.method_10260() + dim);
            // pré-remplir avec les valeurs actuelles
            String editTp = area.getVictoryTpWorld() != null
                    ? "/bossarea edit " + n + " setvictorytp " + tp.method_10263() + " " + tp.method_10264() + " " + tp.method_10260() + " " + area.getVictoryTpWorld()
                    : "/bossarea edit " + n + " setvictorytp " + tp.method_10263() + " " + tp.method_10264() + " " + tp.method_10260();
            l.method_10852(editBtn.apply(editTp));
            src.method_9226(() -> l, false);
        } else {
            class_5250 l = class_2561.method_43470("§7TP victoire : §8aucune");
            l.method_10852(editBtn.apply("/bossarea edit " + n + " setvictorytp "));
            src.method_9226(() -> l, false);
        }

        // ── Messages ──────────────────────────────────────────────────────────
        src.method_9226(() -> class_2561.method_43470("§7Messages :"), false);
        // Iterates every event constant, so each message is listed with its state even if it was
        // never configured. A disabled message is shown as off even when it holds custom text,
        // because isEnabled is tested before hasCustomText.
        for (AreaMessage.Event event : AreaMessage.Event.values()) {
            AreaMessage msg = area.getMessage(event);
            String status = !msg.isEnabled() ? "§8off"
                    : msg.hasCustomText() ? "§e\"" + msg.getCustomText() + "\"" : "§adefault";
            class_5250 l = class_2561.method_43470("§8  " + event.name().toLowerCase() + " : " + status);
            l.method_10852(editBtn.apply("/bossarea edit " + n + " setmessage " + event.name().toLowerCase() + " "));
            src.method_9226(() -> l, false);
        }

        // ── Portes ────────────────────────────────────────────────────────────
        if (area.getDoors().isEmpty()) {
            class_5250 l = class_2561.method_43470("§7Portes : §8aucune");
            l.method_10852(editBtn.apply("/bossarea edit " + n + " door set "));
            src.method_9226(() -> l, false);
        } else {
            src.method_9226(() -> class_2561.method_43470("§7Portes :"), false);
            for (Door d : area.getDoors()) {
                class_2338 a = d.getCorner1();
                class_2338 b = d.getCorner2();
                class_5250 l = class_2561.method_43470("§8  - §e" + d.getName()
                        + " §8(" + (d.isInvisible() ? "invisible" : d.getBlockType()) + ")"
                        + " §7" + a.method_23854() + " → " + b.method_23854());
                l.method_10852(editBtn.apply("/bossarea edit " + n + " door remove " + d.getName()));
                src.method_9226(() -> l, false);
            }
        }

        return 1;
    }

    // ── Commandes d'édition ───────────────────────────────────────────────────

    private static int editSetCorners(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        class_3222 player = src.method_9207();
        BossArea area = requireArea(src, name);
        class_2338 selPos1 = SelectionManager.getPos1(player.method_5667());
        class_2338 selPos2 = SelectionManager.getPos2(player.method_5667());
        // With an incomplete selection the area keeps its old region and world; nothing is
        // changed, dirty is not called and 0 is returned.
        if (selPos1 == null || selPos2 == null) {
            src.method_9213(class_2561.method_43470("Sélection incomplète. Utilise la baguette."));
            return 0;
        }
        String worldKey = SelectionManager.getWorldKey(player.method_5667());
        // This also rebinds the area to the selection's world, not just the corners.
        area.setRegion(worldKey, selPos1, selPos2);
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fCoins de \"" + name + "\" mis à jour."), true);
        dirty(src);
        return 1;
    }

    private static int editSetMobs(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String list = StringArgumentType.getString(ctx, "list");
        BossArea area = requireArea(src, name);
        List<MobSpawnEntry> entries;
        try {
            // The text is parsed before the list is touched, so a bad entry reports the parser's
            // message and leaves the previous mobs intact instead of an empty list.
            entries = MobListParser.parse(list);
        } catch (MobListParser.ParseException e) {
            src.method_9213(class_2561.method_43470("Erreur : " + e.getMessage()));
            return 0;
        }
        // clear and addAll only change the area because getMobs hands back the area's own list;
        // addMob and editClearMobs rely on the same thing.
        area.getMobs().clear();
        area.getMobs().addAll(entries);
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §f" + entries.size() + " mob(s) définis pour \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    /**
     * The four addmob entry points differ only in which optional arguments were typed. Missing
     * percent and flat become 0 and missing NBT becomes null, so "addmob zombie 3" is an entry of
     * three with no per-player scaling.
     */
    private static int editAddMobSimple(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addMob(ctx, 0, 0, null);
    }
    private static int editAddMobPercent(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addMob(ctx, DoubleArgumentType.getDouble(ctx, "percent"), 0, null);
    }
    private static int editAddMobFull(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addMob(ctx,
                DoubleArgumentType.getDouble(ctx, "percent"),
                IntegerArgumentType.getInteger(ctx, "flat"), null);
    }
    private static int editAddMobWithNbt(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        String nbt = StringArgumentType.getString(ctx, "nbt");
        return addMob(ctx,
                DoubleArgumentType.getDouble(ctx, "percent"),
                IntegerArgumentType.getInteger(ctx, "flat"), nbt);
    }

    private static int addMob(CommandContext<class_2168> ctx, double percent, int flat, String nbt)
            throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        class_2960 entity = class_2232.method_9443(ctx, "entity");
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        BossArea area = requireArea(src, name);
        // NBT is checked only when it was given; invalid text returns 0 before the entry is built,
        // so the mob list stays as it was.
        if (nbt != null && !validateNbt(src, nbt)) return 0;
        // Entries are appended, so adding the same entity twice gives two separate entries, each
        // listed on its own line by infoArea.
        area.getMobs().add(new MobSpawnEntry(entity, amount, percent, flat, nbt));
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fMob " + entity + " x" + amount + " ajouté à \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editClearMobs(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        // Chained on requireArea, so an unknown name throws before the clear, the reply and the
        // dirty call.
        requireArea(src, name).getMobs().clear();
        src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fListe de mobs vidée pour \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    /**
     * Every boss entry point funnels into addBoss with the same defaults as the addmob wrappers;
     * the addboss ones pass replace false and the setboss ones true.
     */
    private static int editAddBossSimple(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addBoss(ctx, 0, 0, null, false);
    }
    private static int editAddBossPercent(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addBoss(ctx, DoubleArgumentType.getDouble(ctx, "percent"), 0, null, false);
    }
    private static int editAddBossFull(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addBoss(ctx,
                DoubleArgumentType.getDouble(ctx, "percent"),
                IntegerArgumentType.getInteger(ctx, "flat"), null, false);
    }
    private static int editAddBossWithNbt(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        String nbt = StringArgumentType.getString(ctx, "nbt");
        return addBoss(ctx,
                DoubleArgumentType.getDouble(ctx, "percent"),
                IntegerArgumentType.getInteger(ctx, "flat"), nbt, false);
    }
    private static int editSetBossSimple(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addBoss(ctx, 0, 0, null, true);
    }
    private static int editSetBossPercent(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addBoss(ctx, DoubleArgumentType.getDouble(ctx, "percent"), 0, null, true);
    }
    private static int editSetBossFull(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addBoss(ctx,
                DoubleArgumentType.getDouble(ctx, "percent"),
                IntegerArgumentType.getInteger(ctx, "flat"), null, true);
    }
    private static int editSetBossWithNbt(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        String nbt = StringArgumentType.getString(ctx, "nbt");
        return addBoss(ctx,
                DoubleArgumentType.getDouble(ctx, "percent"),
                IntegerArgumentType.getInteger(ctx, "flat"), nbt, true);
    }

    private static int addBoss(CommandContext<class_2168> ctx, double percent, int flat, String nbt, boolean replace)
            throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        class_2960 entity = class_2232.method_9443(ctx, "entity");
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        BossArea area = requireArea(src, name);
        // As with addMob, invalid NBT stops the command before the sequence is touched, and with
        // replace set the existing bosses survive the failed attempt.
        if (nbt != null && !validateNbt(src, nbt)) return 0;
        MobSpawnEntry entry = new MobSpawnEntry(entity, amount, percent, flat, nbt);
        // With replace, the sequence is emptied first and the new entry becomes its only member,
        // so the reported position is always 1; without it, the position is the new length, for
        // example 3 after two earlier bosses.
        if (replace) {
            area.getBosses().clear();
            area.getBosses().add(entry);
        } else {
            area.getBosses().add(entry);
        }
        final int pos = area.getBosses().size();
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fBoss " + entity + " x" + amount
                + " ajouté en position " + pos + " de la séquence de \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editClearBoss(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        // Uses the area's clearBoss() rather than clearing the list from getBosses(), unlike the
        // setboss path in addBoss, which clears that list directly.
        requireArea(src, name).clearBoss();
        src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fBoss(es) supprimé(s) de \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editReorderBoss(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String identifier = StringArgumentType.getString(ctx, "identifier");
        // order is a non-negative int stored on the matching entry as given; no other entry is
        // shifted, so two entries can end up with the same order.
        int order = IntegerArgumentType.getInteger(ctx, "order");
        BossArea area = requireArea(src, name);

        // Cherche d'abord dans bosses, puis dans funcs BOSS
        boolean found = false;
        for (MobSpawnEntry b : area.getBosses()) {
            // Compares the full string form of the entity id for equality, so the identifier must
            // be typed as the id prints, namespace included and inside quotes. The loop stops at
            // the first match, so with two entries for one entity only the earlier one is
            // reordered.
            if (b.getEntityId() != null && b.getEntityId().toString().equals(identifier)) {
                b.setOrder(order);
                found = true;
                break;
            }
        }
        // Function entries are searched only when no boss entry matched, and only those with the
        // BOSS role; a MOB-role function with that name is never reordered.
        if (!found) {
            for (FuncEntry f : area.getFuncs()) {
                if (f.getRole() == FuncEntry.Role.BOSS && f.getFunction().equals(identifier)) {
                    f.setOrder(order);
                    found = true;
                    break;
                }
            }
        }
        // found stays false only when both searches failed, so the error is sent and 0 returned
        // without calling dirty.
        if (!found) {
            src.method_9213(class_2561.method_43470("Aucun boss \"" + identifier + "\" trouvé dans la séquence de \"" + name + "\"."));
            return 0;
        }
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fOrdre de \"" + identifier + "\" défini à " + order + " dans \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editBossTiming(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String timing = StringArgumentType.getString(ctx, "timing");
        BossArea area = requireArea(src, name);
        BossArea.BossTiming parsed;
        // Uppercasing maps with_mobs to WITH_MOBS; any text that is not a constant name gives the
        // error and leaves the current timing unchanged.
        try { parsed = BossArea.BossTiming.valueOf(timing.toUpperCase()); }
        catch (IllegalArgumentException e) {
            src.method_9213(class_2561.method_43470("Timing invalide. Valeurs : with_mobs, after_clear"));
            return 0;
        }
        area.setBossTiming(parsed);
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fTiming : " + parsed + " pour \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editAddFuncSimple(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String func = StringArgumentType.getString(ctx, "function");
        BossArea area = requireArea(src, name);
        // Rôle par défaut : MOB
        FuncEntry entry = new FuncEntry(func, 1, 0, 0, FuncEntry.Role.MOB);
        // The entry is built with count 1 and no percent or flat scaling; the reply includes the
        // mob tag because that is the tag tied to the MOB role.
        area.addFunc(entry);
        String tag = area.getFunctionMobTag();
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fFunction §e" + func + "§f ajoutée (rôle mob).\n§7Tag requis : §e" + tag), true);
        dirty(src);
        return 1;
    }

    /**
     * The two shorter forms always create MOB entries; only the full form lets the role be chosen,
     * and it needs percent and flat typed before the role.
     */
    private static int editAddFuncScaledSimple(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addFuncScaled(ctx, 0, 0, "mob");
    }
    private static int editAddFuncScaledPercent(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addFuncScaled(ctx, DoubleArgumentType.getDouble(ctx, "percent"), 0, "mob");
    }
    private static int editAddFuncScaledFull(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return addFuncScaled(ctx,
                DoubleArgumentType.getDouble(ctx, "percent"),
                IntegerArgumentType.getInteger(ctx, "flat"),
                StringArgumentType.getString(ctx, "role"));
    }

    private static int addFuncScaled(CommandContext<class_2168> ctx, double percent, int flat, String roleStr)
            throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String func = StringArgumentType.getString(ctx, "function");
        int count = IntegerArgumentType.getInteger(ctx, "count");
        BossArea area = requireArea(src, name);
        FuncEntry.Role role;
        // The role is validated before addFunc, so a typo such as "bos" adds nothing and returns 0
        // with the list of accepted values.
        try { role = FuncEntry.Role.valueOf(roleStr.toUpperCase()); }
        catch (IllegalArgumentException e) {
            src.method_9213(class_2561.method_43470("Rôle invalide. Valeurs : mob, boss"));
            return 0;
        }
        area.addFunc(new FuncEntry(func, count, percent, flat, role));
        // The tag reported depends on the role just parsed: the mob tag for MOB and the boss tag
        // for anything else.
        String tag = role == FuncEntry.Role.MOB ? area.getFunctionMobTag() : area.getFunctionBossTag();
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fFunction §e" + func + "§f x" + count
                + " §8(+" + percent + "%/+" + flat + ")"
                + " [" + role.name().toLowerCase() + "] ajoutée.\n§7Tag requis : §e" + tag), true);
        dirty(src);
        return 1;
    }

    private static int editRemoveFunc(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String func = StringArgumentType.getString(ctx, "function");
        BossArea area = requireArea(src, name);
        // removeFunc's result decides between the confirmation and a not-found error; dirty runs
        // only after something was removed.
        if (!area.removeFunc(func)) {
            src.method_9213(class_2561.method_43470("Function \"" + func + "\" introuvable sur \"" + name + "\"."));
            return 0;
        }
        src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fFunction §e" + func + "§f retirée de \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editListFuncs(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        BossArea area = requireArea(src, name);
        // Returns 0 when there is nothing to list, the same convention as listAreas and
        // editDoorList.
        if (area.getFuncs().isEmpty()) {
            src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fAucune function sur \"" + name + "\"."), false);
            return 0;
        }
        src.method_9226(() -> class_2561.method_43470("§6[BossArea] §fFunctions de \"" + name + "\" :\n"
                + "§7Tag mob : §e" + area.getFunctionMobTag() + "\n"
                + "§7Tag boss : §e" + area.getFunctionBossTag()), false);
        // Unlike infoArea, this listing shows each entry's percent and flat values but not the
        // boss order.
        for (FuncEntry f : area.getFuncs()) {
            src.method_9226(() -> class_2561.method_43470("§7  - §e" + f.getFunction()
                    + " §7x" + f.getBaseCount()
                    + " §8(+" + f.getPercentPerExtraPlayer() + "%/+" + f.getFlatPerExtraPlayer() + ")"
                    + " [" + f.getRole().name().toLowerCase() + "]"), false);
        }
        return 1;
    }

    private static int editSetMessage(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String eventStr = StringArgumentType.getString(ctx, "event");
        String text = StringArgumentType.getString(ctx, "text");
        // The area is resolved before the event name, so with both wrong the area error is the one
        // reported; the disable and enable handlers check the event first.
        BossArea area = requireArea(src, name);
        AreaMessage.Event event = requireEvent(src, eventStr);
        // Two keywords are reserved, compared ignoring case. "default" clears the custom text but
        // leaves the enabled flag as it was; "off" only disables; any other text both enables the
        // message and stores it. So after "off", "default" still leaves the message disabled until
        // enablemessage or new text is used.
        if (text.equalsIgnoreCase("default")) {
            area.getMessage(event).setCustomText(null);
            src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fMessage " + event.name().toLowerCase() + " remis au texte par défaut."), true);
        } else if (text.equalsIgnoreCase("off")) {
            area.getMessage(event).setEnabled(false);
            src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fMessage " + event.name().toLowerCase() + " désactivé."), true);
        } else {
            area.getMessage(event).setEnabled(true);
            area.getMessage(event).setCustomText(text);
            src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fMessage " + event.name().toLowerCase() + " défini."), true);
        }
        dirty(src);
        return 1;
    }

    private static int editDisableMessage(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        AreaMessage.Event event = requireEvent(src, StringArgumentType.getString(ctx, "event"));
        // Only setEnabled is called, so the custom text is not touched by this handler.
        requireArea(src, name).getMessage(event).setEnabled(false);
        src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fMessage " + event.name().toLowerCase() + " désactivé pour \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editEnableMessage(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        AreaMessage.Event event = requireEvent(src, StringArgumentType.getString(ctx, "event"));
        // Mirrors editDisableMessage; unlike setmessage with custom text, it enables without
        // supplying any text.
        requireArea(src, name).getMessage(event).setEnabled(true);
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fMessage " + event.name().toLowerCase() + " activé pour \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editSetGrace(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        int sec = IntegerArgumentType.getInteger(ctx, "seconds");
        // Seconds are converted to ticks at 20 per second: 30 becomes 600 ticks, which infoArea
        // shows back as 30s.
        requireArea(src, name).setGraceTicks(sec * 20);
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fGrâce de \"" + name + "\" : " + sec + "s."), true);
        dirty(src);
        return 1;
    }

    private static int editSetCooldown(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        int sec = IntegerArgumentType.getInteger(ctx, "seconds");
        // Stored in ticks like the grace time; statusArea later reports the part still remaining
        // in whole seconds.
        requireArea(src, name).setCooldownTicks(sec * 20);
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fCooldown de \"" + name + "\" : " + sec + "s."), true);
        dirty(src);
        return 1;
    }

    private static int editSetRepeatable(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        boolean v = BoolArgumentType.getBool(ctx, "value");
        // Sets the flag outright; infoArea's button passes the inverse of the current value to
        // toggle it.
        requireArea(src, name).setRepeatable(v);
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §f\"" + name + "\" rejouable : " + v + "."), true);
        dirty(src);
        return 1;
    }

    private static int editSetVictoryTp(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        int x = IntegerArgumentType.getInteger(ctx, "x");
        int y = IntegerArgumentType.getInteger(ctx, "y");
        int z = IntegerArgumentType.getInteger(ctx, "z");
        // The single-argument setVictoryTp stores only the position; the reply says same
        // dimension, and infoArea shows a null world as that case.
        requireArea(src, name).setVictoryTp(new class_2338(x, y, z));
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fTP victoire de \"" + name + "\" : " + x + " " + y + " " + z + " (même dim)."), true);
        dirty(src);
        return 1;
    }

    private static int editSetVictoryTpWithDim(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        int x = IntegerArgumentType.getInteger(ctx, "x");
        int y = IntegerArgumentType.getInteger(ctx, "y");
        int z = IntegerArgumentType.getInteger(ctx, "z");
        class_2960 dimId = class_2232.method_9443(ctx, "dimension");
        BossArea area = requireArea(src, name);
        // Vérifie que la dimension existe
        class_5321<class_1937> dimKey = class_5321.method_29179(class_7924.field_41223, dimId);
        // The dimension is checked against the server's worlds before anything is stored, so an id
        // method_3847 cannot find is refused with 0; on success the id's string form is stored
        // alongside the position.
        if (src.method_9211().method_3847(dimKey) == null) {
            src.method_9213(class_2561.method_43470("Dimension \"" + dimId + "\" introuvable."));
            return 0;
        }
        area.setVictoryTp(new class_2338(x, y, z), dimId.toString());
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fTP victoire : " + x + " " + y + " " + z + " dans " + dimId + "."), true);
        dirty(src);
        return 1;
    }

    private static int editClearVictoryTp(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        // After clearing, infoArea shows no teleport and offers a bare setvictorytp button.
        requireArea(src, name).clearVictoryTp();
        src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fTP victoire de \"" + name + "\" supprimé."), true);
        dirty(src);
        return 1;
    }

    private static int editDoorSetFromSelection(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String doorName = StringArgumentType.getString(ctx, "doorName");
        // The block type is read as an identifier and stored without checking here that it names a
        // block.
        class_2960 blocktype = class_2232.method_9443(ctx, "blocktype");

        class_3222 player = src.method_9207();
        BossArea area = requireArea(src, name);
        class_2338 selPos1 = SelectionManager.getPos1(player.method_5667());
        class_2338 selPos2 = SelectionManager.getPos2(player.method_5667());

        // Without both corners no door is created and any existing door of that name is left in
        // place, because the removal below comes after this check.
        if (selPos1 == null || selPos2 == null) {
            src.method_9213(class_2561.method_43470("Sélection incomplète."));
            return 0;
        }

        // Redefining a door replaces it: any door whose name matches ignoring case is removed, and
        // the new one is appended at the end, so its position in getDoors changes.
        if (area.getDoor(doorName) != null) {
            area.getDoors().removeIf(d -> d.getName().equalsIgnoreCase(doorName));
        }

        // false marks a visible door built from blocktype; the invisible variant passes a null
        // block type and true.
        area.getDoors().add(new Door(doorName, selPos1, selPos2, blocktype, false));
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fPorte \"" + doorName + "\" définie pour \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editDoorSetCoords(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String doorName = StringArgumentType.getString(ctx, "doorName");
        // Corners come from the six typed coordinates, so this path never consults
        // SelectionManager or method_9207 and works without a wand selection.
        class_2338 c1 = new class_2338(
                IntegerArgumentType.getInteger(ctx, "x1"),
                IntegerArgumentType.getInteger(ctx, "y1"),
                IntegerArgumentType.getInteger(ctx, "z1")
        );
        class_2338 c2 = new class_2338(
                IntegerArgumentType.getInteger(ctx, "x2"),
                IntegerArgumentType.getInteger(ctx, "y2"),
                IntegerArgumentType.getInteger(ctx, "z2")
        );
        class_2960 blocktype = class_2232.method_9443(ctx, "blocktype");

        BossArea area = requireArea(src, name);
        // Same replace-by-name rule as the selection variant, so this form can also rewrite a door
        // first made from a selection.
        if (area.getDoor(doorName) != null) {
            area.getDoors().removeIf(d -> d.getName().equalsIgnoreCase(doorName));
        }

        area.getDoors().add(new Door(doorName, c1, c2, blocktype, false));
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fPorte \"" + doorName + "\" créée pour \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editDoorSetInvisibleFromSelection(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String doorName = StringArgumentType.getString(ctx, "doorName");

        class_3222 player = src.method_9207();
        BossArea area = requireArea(src, name);
        class_2338 selPos1 = SelectionManager.getPos1(player.method_5667());
        class_2338 selPos2 = SelectionManager.getPos2(player.method_5667());

        if (selPos1 == null || selPos2 == null) {
            src.method_9213(class_2561.method_43470("Sélection incomplète."));
            return 0;
        }

        if (area.getDoor(doorName) != null) {
            area.getDoors().removeIf(d -> d.getName().equalsIgnoreCase(doorName));
        }

        // An invisible door has no block type, which is why infoArea and editDoorList print
        // "invisible" instead of reading getBlockType.
        area.getDoors().add(new Door(doorName, selPos1, selPos2, null, true));
        src.method_9226(() -> class_2561.method_43470("§a[BossArea] §fPorte invisible \"" + doorName + "\" définie pour \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editDoorRemove(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        String doorName = StringArgumentType.getString(ctx, "doorName");

        BossArea area = requireArea(src, name);
        // removeIf drops every door whose name matches ignoring case and returns whether any went,
        // which picks between the confirmation and the not-found error.
        boolean removed = area.getDoors().removeIf(d -> d.getName().equalsIgnoreCase(doorName));
        if (!removed) {
            src.method_9213(class_2561.method_43470("Porte \"" + doorName + "\" introuvable."));
            return 0;
        }

        src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fPorte \"" + doorName + "\" supprimée de \"" + name + "\"."), true);
        dirty(src);
        return 1;
    }

    private static int editDoorList(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");

        BossArea area = requireArea(src, name);
        // With no doors, a notice is sent and 0 returned, like listAreas.
        if (area.getDoors().isEmpty()) {
            src.method_9226(() -> class_2561.method_43470("§e[BossArea] §fAucune porte pour \"" + name + "\"."), false);
            return 0;
        }

        for (Door d : area.getDoors()) {
            class_2338 a = d.getCorner1();
            class_2338 b = d.getCorner2();

            // Each line shows "invisible" or the block type, then whether the door is closed
            // according to isClosed.
            class_5250 line = class_2561.method_43470("§e- " + d.getName() + " §7("
                    + (d.isInvisible() ? "invisible" : String.valueOf(d.getBlockType())) + ", "
                    + (d.isClosed() ? "fermée" : "ouverte") + ") ");

            // Bouton TP pour le coin A
            class_5250 tpA = class_2561.method_43470("[A: " + a.method_10263() + " " + a.method_10264() + " " + a.method_10260() + "]")
                    .method_27694(s -> s
                            .method_27706(class_124.field_1075)
                            .method_10958(new class_2558(class_2558.class_2559.field_11750,
                                    "/tp @s " + a.method_10263() + " " + a.method_10264() + " " + a.method_10260()))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                    class_2561.method_43470("Téléporter au point A"))));

            // Bouton TP pour le coin B
            class_5250 tpB = class_2561.method_43470(" [B: " + b.method_10263() + " " + b.method_10264() + " " + b.method_10260() + "]")
                    .method_27694(s -> s
                            .method_27706(class_124.field_1075)
                            .method_10958(new class_2558(class_2558.class_2559.field_11750,
                                    "/tp @s " + b.method_10263() + " " + b.method_10264() + " " + b.method_10260()))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                    class_2561.method_43470("Téléporter au point B"))));

            // Both corner buttons use the same click action as the entries in listAreas and carry
            // /tp @s to that corner, so clicking one moves the clicker there; the hover text names
            // the corner.
            line.method_10852(tpA);
            line.method_10852(tpB);

            src.method_9226(() -> line, false);
        }

        return 1;
    }
}
