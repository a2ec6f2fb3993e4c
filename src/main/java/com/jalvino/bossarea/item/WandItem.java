package com.jalvino.bossarea.item;

import com.jalvino.bossarea.util.ParticleOutline;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Outil de sélection permettant aux admins de définir la
 * zone 3D d'une arène de boss.
 *
 * Usage:
 *   - Clic gauche sur un bloc → définit le point 1 (A)
 *   - Clic droit sur un bloc → définit le point 2 (B)
 */
public class WandItem extends class_1792 {

    public WandItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * This override only returns the held stack through method_22430 and never records a point.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        if (player == null) {
            return class_1269.field_5811;
        }

        class_1937 world = player.method_37908();
        // When the world's field_9236 flag is set, this returns before storing anything or casting
        // the player below.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        class_2338 pos = context.method_8037();
        class_3222 serverPlayer = (class_3222) player;
        // The key is the world identifier in namespace:path form, the format SELECTION_WORLD
        // stores.
        String worldKey = world.method_27983().method_29177().toString();

        // Setting B also overwrites the player's stored world key, and drops an earlier A set in a
        // different world.
        SelectionManager.setPos2(player.method_5667(), worldKey, pos);

        serverPlayer.method_7353(
            class_2561.method_43470("§b[BossArea] §fPoint B défini : §e" + pos.method_23854()),
            true
        );

        // Affiche le contour de la sélection courante.
        ParticleOutline.showSelection(serverPlayer);

        return class_1269.field_5812;
    }

    /**
     * Définit le point A (pos1) du joueur dans le monde donné.
     */
    public static void handleLeftClick(class_3222 player,
                                        class_2338 pos, String worldKey) {
        // Like setPos2, this replaces the stored world key with the one given here, and drops a B
        // set in another world.
        SelectionManager.setPos1(player.method_5667(), worldKey, pos);
        player.method_7353(
            class_2561.method_43470("§b[BossArea] §fPoint A défini : §e" + pos.method_23854()),
            true
        );
        ParticleOutline.showSelection(player);
    }
}
