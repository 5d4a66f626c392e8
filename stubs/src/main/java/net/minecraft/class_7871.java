// Stand-in for Minecraft's RegistryEntryLookup (class_7871): looks registry entries up by key.
package net.minecraft;

import java.util.Optional;

public interface class_7871<T> {
    Optional<class_6880.class_6883<T>> hostEntry(class_5321<T> key);
}
