// Stand-in of Minecraft 1.20.1's PersistentStateManager for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Each state is read from DIR/ID.dat (SNBT text here) the first time it is asked for, and written back by save when dirty. */
public class class_26 {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    private final Path dir;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        T state = (T) loaded.get(id);
        if (state != null) return state;
        Path file = dir.resolve(id + ".dat");
        if (Files.exists(file)) {
            try {
                state = readFunction.apply(class_2522.method_10718(Files.readString(file)).method_10562("data"));
            } catch (IOException | CommandSyntaxException e) {
                LOGGER.error("Error loading saved data: {}", file, e);
            }
        }
        if (state == null) state = supplier.get();
        loaded.put(id, state);
        return state;
    }

    /** save */
    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 nbt = new class_2487();
            nbt.method_10566("data", state.method_75(new class_2487()));
            nbt.method_10569("DataVersion", 3465);
            try {
                Files.createDirectories(dir);
                Files.writeString(dir.resolve(id + ".dat"), nbt.toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.method_78(false);
        });
    }
}
