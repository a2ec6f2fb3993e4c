package com.jalvino.bossarea.area;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Représente un groupe de mobs à faire apparaître lors d'une vague.
 *
 * Nombre de mobs pour N joueurs :
 *   nombre = baseAmount + (baseAmount * percentPerExtraPlayer/100 + flatPerExtraPlayer) * (N - 1)
 */
public class MobSpawnEntry {

    /** Identifiant du type de mob ex: minecraft:zombie */
    private final class_2960 entityId;

    /** Nombre de base de mobs (à 1 joueur) */
    private int baseAmount;

    /** Pourcentage du nombre de base à ajouter par joueur supplémentaire */
    private double percentPerExtraPlayer;

    /** Nombre fixe de mobs ajoutés par joueur supplémentaire */
    private int flatPerExtraPlayer;

    /**
     * Donnée NBT personnalisée (chaîne SNBT) pour invoquer le mob, ou null.
     */
    private String customNbt;

    /** Ordre d'apparition de ce groupe de mobs. */
    private int order = 0;

    public MobSpawnEntry(class_2960 entityId, int baseAmount,
                         double percentPerExtraPlayer, int flatPerExtraPlayer) {
        // Entries built this way have no custom NBT.
        this(entityId, baseAmount, percentPerExtraPlayer, flatPerExtraPlayer, null);
    }

    public MobSpawnEntry(class_2960 entityId, int baseAmount,
                         double percentPerExtraPlayer, int flatPerExtraPlayer,
                         @Nullable String customNbt) {
        this.entityId = entityId;
        this.baseAmount = baseAmount;
        this.percentPerExtraPlayer = percentPerExtraPlayer;
        this.flatPerExtraPlayer = flatPerExtraPlayer;
        this.customNbt = customNbt;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public class_2960 getEntityId() { return entityId; }

    public int getBaseAmount() { return baseAmount; }
    public void setBaseAmount(int baseAmount) { this.baseAmount = baseAmount; }

    public double getPercentPerExtraPlayer() { return percentPerExtraPlayer; }
    public void setPercentPerExtraPlayer(double p) { this.percentPerExtraPlayer = p; }

    public int getFlatPerExtraPlayer() { return flatPerExtraPlayer; }
    public void setFlatPerExtraPlayer(int f) { this.flatPerExtraPlayer = f; }

    @Nullable
    public String getCustomNbt() { return customNbt; }
    public void setCustomNbt(@Nullable String customNbt) { this.customNbt = customNbt; }

    /** Vrai si des données NBT personnalisées ont été configurées pour ce mob. */
    public boolean hasCustomNbt() { return customNbt != null && !customNbt.isBlank(); }

    /**
     * Calcule le nombre de mobs à spawner pour un nombre de joueurs donné.
     */
    public int computeAmount(int playerCount) {
        // Player counts of 0 or below count as one player.
        int extra = Math.max(0, playerCount - 1);
        // For example, base 5, 10 %, flat 2 and 4 players give extra 3 and a percent bonus of 5 ×
        // 0.1 × 3 = 1.5.
        double percentBonus = baseAmount * (percentPerExtraPlayer / 100.0) * extra;
        int flatBonus = flatPerExtraPlayer * extra;
        // Only the percent part is rounded, so with the numbers above 1.5 becomes 2 and the total
        // is 5 + 6 + 2 = 13.
        int total = baseAmount + flatBonus + (int) Math.round(percentBonus);
        // Negative settings are clamped so the result is never below 0.
        return Math.max(0, total);
    }

    // =========================================================================
    //  Sérialisation NBT
    // =========================================================================

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("entity", entityId.toString());
        nbt.method_10569("base", baseAmount);
        nbt.method_10549("percentPerExtra", percentPerExtraPlayer);
        nbt.method_10569("flatPerExtra", flatPerExtraPlayer);
        nbt.method_10569("order", order);
        // Blank custom NBT is not written, so it loads back as null.
        if (hasCustomNbt()) nbt.method_10582("customNbt", customNbt);
        return nbt;
    }

    public static MobSpawnEntry fromNbt(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("entity"));
        int base = nbt.method_10550("base");
        double percent = nbt.method_10545("percentPerExtra") ? nbt.method_10574("percentPerExtra") : 0.0;
        int flat = nbt.method_10545("flatPerExtra") ? nbt.method_10550("flatPerExtra") : 0;
        String customNbt = nbt.method_10545("customNbt") ? nbt.method_10558("customNbt") : null;
        MobSpawnEntry entry = new MobSpawnEntry(id, base, percent, flat, customNbt);
        // Applied after construction because no constructor takes an order. A missing key leaves
        // it at 0.
        if (nbt.method_10545("order")) {
            entry.setOrder(nbt.method_10550("order"));
        }
        return entry;
    }
}
