// Stand-in of Minecraft 1.20.1's PlayerEntity for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(null, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile method_7334() {
        return profile;
    }

    /** sendMessage: to the chat, or to the action bar when overlay is true. */
    public abstract void method_7353(class_2561 message, boolean overlay);

    @Override
    public String toString() {
        return profile.getName();
    }
}
