// Stand-in for Minecraft's PersistentStateManager (class_26): loads saved data from <world>/data/<name>.dat on first use and writes the dirty ones back.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_26 {
    private final Path dir;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            Path file = dir.resolve(id + ".dat");
            class_7225.class_7874 registries = class_5455.hostInstance();
            if (Files.isRegularFile(file)) {
                class_2487 root = class_2487.hostRead(file);
                // No DataVersion is read and no data fixing runs, unlike the game's manager, which
                // updates older saved data before handing it to the deserializer.
                state = type.deserializer.apply(root.method_10562("data"), registries);
            } else {
                state = type.constructor.get();
            }
            loaded.put(id, state);
        }
        return (T) state;
    }

    /** Writes every dirty state to its file. */
    public void hostSave() {
        for (Map.Entry<String, class_18> e : loaded.entrySet()) {
            class_18 state = e.getValue();
            if (!state.hostDirty()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487(), class_5455.hostInstance()));
            root.method_10569("DataVersion", 3955);
            try {
                Files.createDirectories(dir);
            } catch (java.io.IOException ex) {
                throw new java.io.UncheckedIOException(ex);
            }
            root.hostWrite(dir.resolve(e.getKey() + ".dat"));
            state.hostClean();
        }
    }
}
