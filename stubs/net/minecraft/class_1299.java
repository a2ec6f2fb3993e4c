// Stand-in of Minecraft 1.20.1's EntityType for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Consumer;

public class class_1299<T extends class_1297> {
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    public class_1299(BiFunction<class_1299<T>, class_1937, T> factory) {
        this.factory = factory;
    }

    /** create: a new entity standing at the block position, with the command tags and data of the NBT. */
    public T method_5888(class_3218 world, class_2487 nbt, Consumer<T> afterConsumer, class_2338 pos,
                         class_3730 reason, boolean alignPosition, boolean invertY) {
        T entity = factory.apply(this, world);
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0f, 0.0f);
        if (nbt != null) entity.readNbt(nbt);
        if (afterConsumer != null) afterConsumer.accept(entity);
        return entity;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }
}
