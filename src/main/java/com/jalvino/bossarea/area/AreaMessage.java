package com.jalvino.bossarea.area;

import net.minecraft.class_2487;

/**
 * Un message d'ambiance (grâce, combat, victoire, défaite) envoyé
 * aux joueurs de la zone.
 */
public class AreaMessage {

    public enum Event {
        GRACE,
        COMBAT,
        VICTORY,
        DEFEAT
    }

    private boolean enabled;
    private String customText; // null = message par défaut

    public AreaMessage() {
        this.enabled = true;
        this.customText = null;
    }

    public AreaMessage(boolean enabled, String customText) {
        this.enabled = enabled;
        this.customText = customText;
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public String getCustomText() { return customText; }
    public void setCustomText(String customText) { this.customText = customText; }
    /**
     * Blank text counts as unset, so resolve falls back to the default text.
     */
    public boolean hasCustomText() { return customText != null && !customText.isBlank(); }

    /** Renvoie le texte à afficher (custom si défini, sinon le texte par défaut), ou null si désactivé. */
    public String resolve(String defaultText) {
        if (!enabled) return null;
        return hasCustomText() ? customText : defaultText;
    }

    // =========================================================================
    //  Sérialisation NBT
    // =========================================================================

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10556("enabled", enabled);
        // Blank custom text is never written, so it loads back as null.
        if (hasCustomText()) nbt.method_10582("customText", customText);
        return nbt;
    }

    public static AreaMessage fromNbt(class_2487 nbt) {
        // A missing "enabled" key loads as enabled, matching the no-argument constructor. Only an
        // explicit false disables the message.
        boolean enabled = !nbt.method_10545("enabled") || nbt.method_10577("enabled");
        String custom = nbt.method_10545("customText") ? nbt.method_10558("customText") : null;
        return new AreaMessage(enabled, custom);
    }
}
