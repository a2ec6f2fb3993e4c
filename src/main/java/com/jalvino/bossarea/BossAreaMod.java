/*
 * Sets up the mod once at server start: it registers the wand item and its creative-tab entry, the
 * command tree, and handlers for server ticks, wand left-clicks, disconnects and player deaths.
 * Each tick, every area is advanced through the persistent manager, and every 10 ticks the
 * selection outline is drawn for players holding the wand. Wand left-clicks send the block
 * position and the world id string to the wand's selection logic. Disconnects drop that player's
 * selection by UUID, and player deaths are reported to every stored area.
 */
package com.jalvino.bossarea;

import com.jalvino.bossarea.area.BossArea;
import com.jalvino.bossarea.area.BossAreaManager;
import com.jalvino.bossarea.command.BossAreaCommand;
import com.jalvino.bossarea.item.SelectionManager;
import com.jalvino.bossarea.item.WandItem;
import com.jalvino.bossarea.util.ParticleOutline;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Point d'entrée principal du mod BossArea.
 *
 * Ce mod permet de définir des zones de boss (BossArea) via une baguette
 * de sélection, avec des vagues de mobs, un cooldown et des portes.
 *
 * Les données sont persistées dans le fichier data/bossarea.dat de l'overworld.
 */
public class BossAreaMod implements ModInitializer {

    public static final String MOD_ID = "bossarea";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Item baguette enregistré dans le jeu */
    public static class_1792 WAND_ITEM;

    /**
     * Tick counter used only by the tick handler. It counts up to 10 and then resets, which spaces
     * out the particle redraws.
     */
    private int particleRefreshCounter = 0;

    @Override
    public void onInitialize() {
        LOGGER.info("Initialisation de BossArea");

        // Items are registered first so that WAND_ITEM is assigned before any handler compares
        // held stacks against it.
        registerItems();
        registerCommands();
        registerServerTick();
        registerSelectionEvents();
        registerPlayerDisconnectHandling();
        registerPlayerDeathHandling();
    }

    // =========================================================================
    //  Enregistrement de l'item baguette
    // =========================================================================

    private void registerItems() {
        // A max count of 1 keeps the wand from stacking.
        WAND_ITEM = new WandItem(
            new FabricItemSettings()
                .maxCount(1)
                .rarity(class_1814.field_8904)
        );

        class_2378.method_10230(class_7923.field_41178,
            new class_2960(MOD_ID, "selection_wand"),
            WAND_ITEM);

        // Ajoute la baguette à l'inventaire créatif
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
            .register(entries -> entries.method_45421(WAND_ITEM));
    }

    // =========================================================================
    //  Enregistrement des commandes Brigadier
    // =========================================================================

    private void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            BossAreaCommand.register(dispatcher)
        );
    }

    // =========================================================================
    //  Tick serveur : logique des vagues + rafraîchissement des particules
    // =========================================================================

    private void registerServerTick() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The manager is looked up on every tick. get either loads it from the overworld's
            // persistent data or creates it, so each call works on the same stored areas.
            BossAreaManager manager = BossAreaManager.get(server);
            manager.tickAll(server);

            // Rafraîchit les particules toutes les 10 ticks pour les
            // joueurs tenant la baguette
            particleRefreshCounter++;
            // With the counter starting at 0, the redraw runs on the 10th, 20th, 30th tick and so
            // on. That is once per 10 ticks, not every tick.
            if (particleRefreshCounter >= 10) {
                particleRefreshCounter = 0;
                for (var player : server.method_3760().method_14571()) {
                    // The main hand and the offhand are both checked, so holding the wand in
                    // either hand shows the outline.
                    if (player.method_6047().method_7909() == WAND_ITEM
                            || player.method_6079().method_7909() == WAND_ITEM) {
                        ParticleOutline.showSelection(player);
                    }
                }
            }
        });
    }

    // =========================================================================
    //  Événements de clic gauche avec la baguette
    // =========================================================================

    private void registerSelectionEvents() {
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // Ignore côté client
            if (world.field_9236) return class_1269.field_5811;

            // The stack is read from the hand that made the attack, so an offhand wand click is
            // handled too.
            var stack = player.method_5998(hand);
            if (stack.method_7909() != WAND_ITEM) return class_1269.field_5811;

            // A click with the wand that does not come from a server player still reaches the
            // return below. It then gets the same non-pass result without any selection update.
            if (player instanceof class_3222 serverPlayer) {
                // The world's registry id is turned into a string. BossAreaManager.tickAll later
                // parses this string back into a world key to find the area's world.
                String worldKey = world.method_27983().method_29177().toString();
                WandItem.handleLeftClick(serverPlayer, pos, worldKey);
            }
            return class_1269.field_5814;
        });
    }

    // =========================================================================
    //  Nettoyage des sélections à la déconnexion d'un joueur
    // =========================================================================

    private void registerPlayerDisconnectHandling() {
        // Selections are keyed by player UUID. Clearing them here keeps a stored corner from
        // outliving the session.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
            SelectionManager.clear(handler.method_32311().method_5667())
        );
    }

    // =========================================================================
    //  Notification de mort d'un joueur aux zones actives
    // =========================================================================

    private void registerPlayerDeathHandling() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Deaths of non-player entities are ignored.
            if (!(entity instanceof class_3222 player)) return;

            // The handler is a server-side event, so the player's world is cast to a server world.
            class_3218 world = (class_3218) player.method_37908();
            BossAreaManager manager = BossAreaManager.get(player.method_5682());
            // Each area is notified no matter where the player died. Deciding whether the death
            // matters is left to onPlayerDied.
            for (BossArea area : manager.getAllAreas()) {
                area.onPlayerDied(player, world);
            }
        });
    }
}
