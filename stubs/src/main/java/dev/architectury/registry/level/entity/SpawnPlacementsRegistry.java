// Stand-in for Architectury's SpawnPlacementsRegistry: keeps each entity type's spawn placement (location, heightmap, predicate) for the host to ask.
package dev.architectury.registry.level.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1317;
import net.minecraft.class_2902;
import net.minecraft.class_9168;

public final class SpawnPlacementsRegistry {
    public record Placement<T extends class_1308>(class_9168 location, class_2902.class_2903 heightmap,
                                                  class_1317.class_4306<T> predicate) {}

    private static final Map<class_1299<?>, Placement<?>> PLACEMENTS = new HashMap<>();

    private SpawnPlacementsRegistry() {}

    public static <T extends class_1308> void register(Supplier<? extends class_1299<T>> type, class_9168 location,
                                                       class_2902.class_2903 heightmap, class_1317.class_4306<T> predicate) {
        PLACEMENTS.put(type.get(), new Placement<>(location, heightmap, predicate));
    }

    /** The placement registered for a type, or null. */
    public static Placement<?> hostGet(class_1299<?> type) {
        return PLACEMENTS.get(type);
    }
}
