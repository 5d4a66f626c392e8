// Stand-in for Minecraft's StructureTemplateManager (class_3485): finds structure templates in data/<ns>/structure/<path>.nbt on the classpath.
package net.minecraft;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class class_3485 {
    private final Map<class_2960, Optional<class_3499>> cache = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        return cache.computeIfAbsent(id, this::load);
    }

    private Optional<class_3499> load(class_2960 id) {
        String name = "data/" + id.method_12836() + "/structure/" + id.method_12832() + ".nbt";
        // Only the classpath is searched. Minecraft also reads templates saved in the world's
        // generated structures folder.
        try (InputStream in = host.Host.open(name)) {
            if (in == null) return Optional.empty();
            Path tmp = Files.createTempFile("structure", ".nbt");
            try {
                Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING);
                return Optional.of(new class_3499(class_2487.hostRead(tmp)));
            } finally {
                Files.deleteIfExists(tmp);
            }
        } catch (Exception e) {
            host.Out.print("error", "Cannot read structure " + id + ": " + e.getMessage());
            return Optional.empty();
        }
    }
}
