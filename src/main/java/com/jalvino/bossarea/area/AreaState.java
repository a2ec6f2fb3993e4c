package com.jalvino.bossarea.area;

/**
 * États possibles d'une zone de boss au cours du cycle de vie.
 */
public enum AreaState {
    /** Zone inactive. */
    IDLE,
    /** Période de grâce avant le combat. */
    GRACE_PERIOD,
    /** Combat en cours. */
    ACTIVE,
    /** Cooldown après un combat terminé. */
    COOLDOWN
}
