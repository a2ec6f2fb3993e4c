package com.jalvino.bossarea.area;

import net.minecraft.class_2487;

/**
 * Représente une fonction (ex. "datapack:ma_fonction") à exécuter pendant le combat.
 *
 * Le nombre d'appels de la fonction suit le même mécanisme que les vagues de mobs :
 *
 *     nombreAppels = baseCount + (baseCount × percentBonus/100 + flatBonus) × (joueurs − 1)
 */
public class FuncEntry {

    /** Rôle associé à la fonction */
    public enum Role {
        MOB,
        BOSS
    }

    /** Identifiant de la fonction à exécuter (ex. "datapack:ma_fonction") */
    private final String function;

    /** Nombre d'appels de base */
    private int baseCount;

    /** Pourcentage de bonus par joueur supplémentaire */
    private double percentPerExtraPlayer;

    /** Bonus plat par joueur supplémentaire */
    private int flatPerExtraPlayer;

    /** Rôle associé (mob ou boss) */
    private Role role;

    /** Ordre d'exécution */
    private int order;

    public FuncEntry(String function, int baseCount,
                     double percentPerExtraPlayer, int flatPerExtraPlayer,
                     Role role) {
        // Entries built without an order get 0.
        this(function, baseCount, percentPerExtraPlayer, flatPerExtraPlayer, role, 0);
    }

    public FuncEntry(String function, int baseCount,
                     double percentPerExtraPlayer, int flatPerExtraPlayer,
                     Role role, int order) {
        this.function = function;
        this.baseCount = baseCount;
        this.percentPerExtraPlayer = percentPerExtraPlayer;
        this.flatPerExtraPlayer = flatPerExtraPlayer;
        this.role = role;
        this.order = order;
    }

    public String getFunction() { return function; }

    public int getBaseCount() { return baseCount; }
    public void setBaseCount(int baseCount) { this.baseCount = baseCount; }

    public double getPercentPerExtraPlayer() { return percentPerExtraPlayer; }
    public void setPercentPerExtraPlayer(double v) { this.percentPerExtraPlayer = v; }

    public int getFlatPerExtraPlayer() { return flatPerExtraPlayer; }
    public void setFlatPerExtraPlayer(int v) { this.flatPerExtraPlayer = v; }

    public Role getRole() { return role; }

    public void setRole(Role role) { this.role = role; }

    public int getOrder() { return order; }

    public void setOrder(int order) { this.order = order; }

    /**
     * Calcule le nombre d'appels ciblés pour un nombre de joueurs donné.
     */
    public int computeCount(int playerCount) {
        // Zero or negative player counts behave like one player, because extra never drops below
        // 0.
        int extra = Math.max(0, playerCount - 1);
        // For example, baseCount 4, 25 %, flat 1 and 3 players give extra 2 and a percent bonus of
        // 4 × 0.25 × 2 = 2.0.
        double percentBonus = baseCount * (percentPerExtraPlayer / 100.0) * extra;
        int flatBonus = flatPerExtraPlayer * extra;
        // Only the percent bonus is rounded, once, after scaling by extra. With the numbers above,
        // 4 + 2 + 2 = 8. Base 3 at 50 % with one extra player gives 1.5, which rounds to 2.
        int total = baseCount + flatBonus + (int) Math.round(percentBonus);
        // Negative settings can push the total below zero, so it is clamped to 0.
        return Math.max(0, total);
    }

    // =========================================================================
    //  Sérialisation NBT
    // =========================================================================

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("function", function);
        nbt.method_10569("baseCount", baseCount);
        nbt.method_10549("percentPerExtra", percentPerExtraPlayer);
        nbt.method_10569("flatPerExtra", flatPerExtraPlayer);
        // The role is stored by enum name, so renaming a constant makes saved entries load as MOB.
        nbt.method_10582("role", role.name());
        nbt.method_10569("order", order);
        return nbt;
    }

    public static FuncEntry fromNbt(class_2487 nbt) {
        String function = nbt.method_10558("function");
        int baseCount = nbt.method_10550("baseCount");
        // Missing percent, flat and order keys load as 0.
        double percent = nbt.method_10545("percentPerExtra") ? nbt.method_10574("percentPerExtra") : 0.0;
        int flat = nbt.method_10545("flatPerExtra") ? nbt.method_10550("flatPerExtra") : 0;
        int order = nbt.method_10545("order") ? nbt.method_10550("order") : 0;
        // A missing or unknown role falls back to MOB instead of failing the whole load.
        Role role = Role.MOB;
        try {
            if (nbt.method_10545("role")) role = Role.valueOf(nbt.method_10558("role"));
        } catch (IllegalArgumentException ignored) {}
        return new FuncEntry(function, baseCount, percent, flat, role, order);
    }
}
