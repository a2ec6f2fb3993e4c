// Stand-in of Minecraft 1.20.1's ServerPlayerEntity for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Set;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this); // networkHandler
    private final int permissionLevel;
    /** Particles received since the console last counted them. */
    public int particles;

    public class_3222(class_3218 world, GameProfile profile, int permissionLevel) {
        super(world, profile);
        this.permissionLevel = permissionLevel;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    /** getCommandSource */
    public class_2168 method_5671() {
        return new class_2168(method_5682(), method_51469(), new class_243(method_23317(), method_23318(), method_23321()), this, permissionLevel, false);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        method_5682().print("[" + this + "] " + (overlay ? "(action bar) " : "") + MinecraftServer.render(message));
    }

    /** A left click on a block: AttackBlockCallback, then the block breaks (creative mode) unless a listener stopped it. */
    public void attackBlock(class_2338 pos) {
        class_1269 result = AttackBlockCallback.EVENT.invoker().interact(this, world, class_1268.field_5808, pos, class_2350.field_11036);
        if (result == class_1269.field_5811) {
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            method_5682().print("block " + pos.method_23854() + " broken");
        }
    }

    /** A right click on a block with the main hand's item. */
    public void useOnBlock(class_2338 pos) {
        method_6047().method_7909().method_7884(new class_1838(this, pos));
    }

    /** Back to life at the world spawn. */
    public void respawn() {
        dead = false;
        class_243 spawn = MinecraftServer.SPAWN;
        method_48105(method_5682().method_30002(), spawn.field_1352, spawn.field_1351, spawn.field_1350, Set.of(), 0.0f, 0.0f);
    }
}
