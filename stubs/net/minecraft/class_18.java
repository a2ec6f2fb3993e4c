// Stand-in of Minecraft 1.20.1's PersistentState for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    public void method_80() { dirty = true; }

    /** isDirty */
    public boolean method_79() { return dirty; }

    /** setDirty */
    public void method_78(boolean dirty) { this.dirty = dirty; }

    public abstract class_2487 method_75(class_2487 nbt);
}
