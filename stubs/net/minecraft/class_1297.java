// Stand-in of Minecraft 1.20.1's Entity for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final class_1299<?> type;
    protected UUID uuid = UUID.randomUUID();
    protected class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    private boolean removed;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_2487 nbt = new class_2487();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getType */
    public class_1299<?> method_5864() { return type; }
    public UUID method_5667() { return uuid; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world.method_8503(); }
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5805() { return !removed; }
    public boolean method_7325() { return false; }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** discard: removed from its world for good. */
    public void method_31472() {
        if (removed) return;
        removed = true;
        world.removeEntity(this);
    }

    /** teleport, across worlds too. */
    public boolean method_48105(class_3218 destination, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        // Minecraft moves a non-player to another world by creating a new entity copied from this
        // one and removing this one; this stub moves the same object and keeps its UUID.
        if (destination != world) {
            world.removeEntity(this);
            world = destination;
            if (!(this instanceof class_1657)) destination.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
        method_5682().print(this + " teleported to " + position() + " in " + world.method_27983().method_29177());
        return true;
    }

    /** The command tags of the NBT's Tags list; the NBT itself is kept. */
    void readNbt(class_2487 nbt) {
        this.nbt = nbt.method_10707();
        class_2499 tags = nbt.method_10554("Tags", 8);
        for (int i = 0; i < tags.size(); i++) commandTags.add(tags.method_10608(i));
    }

    public String position() {
        return String.format(Locale.ROOT, "%.1f, %.1f, %.1f", x, y, z);
    }

    /** How the console shows it: type, position, tags and data. */
    public String describe() {
        return this + " at " + position() + (commandTags.isEmpty() ? "" : " tags " + commandTags)
                + (nbt.method_10541().isEmpty() ? "" : " nbt " + nbt);
    }

    @Override
    public String toString() {
        return String.valueOf(type);
    }
}
