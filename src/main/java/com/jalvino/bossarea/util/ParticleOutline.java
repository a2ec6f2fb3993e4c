package com.jalvino.bossarea.util;

import com.jalvino.bossarea.item.SelectionManager;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Affiche au joueur, et à lui seul, le contour de sa sélection en particules.
 */
public final class ParticleOutline {

    private ParticleOutline() {}

    /**
     * Dessine les 12 arêtes de la boîte couvrant les deux coins (blocs entiers, comme
     * BossArea.getBoundingBox), environ une particule par bloc. Rien si la sélection est
     * incomplète ou a été faite dans un autre monde que celui du joueur.
     */
    public static void showSelection(class_3222 player) {
        UUID uuid = player.method_5667();
        if (!SelectionManager.hasCompleteSelection(uuid)) return;
        class_3218 world = player.method_51469();
        if (!world.method_27983().method_29177().toString().equals(SelectionManager.getWorldKey(uuid))) return;

        class_2338 a = SelectionManager.getPos1(uuid);
        class_2338 b = SelectionManager.getPos2(uuid);
        double[] min = {
            Math.min(a.method_10263(), b.method_10263()),
            Math.min(a.method_10264(), b.method_10264()),
            Math.min(a.method_10260(), b.method_10260())
        };
        double[] max = {
            Math.max(a.method_10263(), b.method_10263()) + 1,
            Math.max(a.method_10264(), b.method_10264()) + 1,
            Math.max(a.method_10260(), b.method_10260()) + 1
        };

        // Chaque coin (bits 0..2 = min/max sur x, y, z) relié au coin voisin sur chaque axe où il
        // est au minimum : 12 arêtes en tout.
        for (int corner = 0; corner < 8; corner++) {
            for (int axis = 0; axis < 3; axis++) {
                if ((corner & (1 << axis)) != 0) continue;
                double[] p = new double[3];
                for (int i = 0; i < 3; i++) p[i] = (corner & (1 << i)) != 0 ? max[i] : min[i];
                int steps = (int) Math.ceil(max[axis] - min[axis]);
                for (int s = 0; s <= steps; s++) {
                    p[axis] = min[axis] + (max[axis] - min[axis]) * s / steps;
                    world.method_14166(player, class_2398.field_11207, true, p[0], p[1], p[2], 1, 0, 0, 0, 0);
                }
            }
        }
    }
}
