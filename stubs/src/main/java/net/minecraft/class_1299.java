// Stand-in for Minecraft's EntityType (class_1299): makes entities of one kind, knows its size; vanilla types registered under their ids.
package net.minecraft;

import java.util.Optional;
import org.jetbrains.annotations.Nullable;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1430> field_6085 = hostVanilla("cow", class_1430::new, class_1311.hostCREATURE, 0.9f, 1.4f,
            class_1429.hostAnimalAttributes(10, 0.2));
    public static final class_1299<class_1452> field_6093 = hostVanilla("pig", class_1452::new, class_1311.hostCREATURE, 0.9f, 0.9f,
            class_1429.hostAnimalAttributes(10, 0.25));
    public static final class_1299<class_1472> field_6115 = hostVanilla("sheep", class_1472::new, class_1311.hostCREATURE, 0.9f, 1.3f,
            class_1429.hostAnimalAttributes(8, 0.23));
    public static final class_1299<class_1428> field_6132 = hostVanilla("chicken", class_1428::new, class_1311.hostCREATURE, 0.4f, 0.7f,
            class_1429.hostAnimalAttributes(4, 0.25));
    public static final class_1299<class_1498> field_6139 = hostVanilla("horse", class_1498::new, class_1311.hostCREATURE, 1.3964844f, 1.6f,
            class_1429.hostAnimalAttributes(22, 0.225));
    public static final class_1299<class_1493> field_6055 = hostVanilla("wolf", class_1493::new, class_1311.hostCREATURE, 0.6f, 0.85f,
            class_1429.hostAnimalAttributes(8, 0.3).method_26868(class_5134.field_23721, 4.0));
    public static final class_1299<class_5762> hostAXOLOTL = hostVanilla("axolotl", class_5762::new, class_1311.hostCREATURE, 0.75f, 0.42f,
            class_1429.hostAnimalAttributes(14, 1.0));
    public static final class_1299<class_1646> hostVILLAGER = hostVanilla("villager", class_1646::new, class_1311.hostCREATURE, 0.6f, 1.95f,
            class_1429.hostAnimalAttributes(20, 0.5));
    public static final class_1299<class_1642> field_6051 = hostVanilla("zombie", class_1642::new, class_1311.field_6302, 0.6f, 1.95f,
            class_1588.method_26918().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23)
                    .method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0));
    static { // vanilla mobs only DevHarness summons: plain animals (mooshroom a cow, cat tameable, llama/camel horse-like) and a plain monster
        hostVanilla("mooshroom", class_1430::new, class_1311.hostCREATURE, 0.9f, 1.4f, class_1429.hostAnimalAttributes(10, 0.2));
        class_1299.<class_1429>hostVanilla("rabbit", (t, w) -> new class_1429(t, w) {}, class_1311.hostCREATURE, 0.4f, 0.5f, class_1429.hostAnimalAttributes(3, 0.3));
        class_1299.<class_1429>hostVanilla("fox", (t, w) -> new class_1429(t, w) {}, class_1311.hostCREATURE, 0.6f, 0.7f, class_1429.hostAnimalAttributes(10, 0.3));
        class_1299.<class_1429>hostVanilla("goat", (t, w) -> new class_1429(t, w) {}, class_1311.hostCREATURE, 0.9f, 1.3f, class_1429.hostAnimalAttributes(10, 0.2));
        class_1299.<class_1321>hostVanilla("cat", (t, w) -> new class_1321(t, w) {}, class_1311.hostCREATURE, 0.6f, 0.7f, class_1429.hostAnimalAttributes(10, 0.3));
        class_1299.<class_1496>hostVanilla("llama", (t, w) -> new class_1496(t, w) {}, class_1311.hostCREATURE, 0.9f, 1.87f, class_1429.hostAnimalAttributes(22, 0.175));
        class_1299.<class_1496>hostVanilla("camel", (t, w) -> new class_1496(t, w) {}, class_1311.hostCREATURE, 1.7f, 2.375f, class_1429.hostAnimalAttributes(32, 0.09));
        class_1299.<class_1588>hostVanilla("skeleton", (t, w) -> new class_1588(t, w) {}, class_1311.field_6302, 0.6f, 1.99f,
                class_1588.method_26918().method_26868(class_5134.field_23719, 0.25));
    }
    public static final class_1299<class_1439> hostIRON_GOLEM = hostVanilla("iron_golem", class_1439::new, class_1311.hostMISC, 1.4f, 2.7f,
            class_1439.method_26886());
    public static final class_1299<class_1542> hostITEM = hostVanilla("item", class_1542::new, class_1311.field_17715, 0.25f, 0.25f, null);
    public static final class_1299<class_1657> hostPLAYER = hostVanilla("player", null, class_1311.field_17715, 0.6f, 1.8f,
            class_1657.hostPlayerAttributes());

    /** Builds an entity of the given type in a world. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        @Nullable T hostCreate(class_1299<T> type, class_1937 world);
    }

    @Nullable private final class_4049<T> hostFactory;
    private final class_1311 hostGroup;
    private final class_4048 hostDims;
    private final boolean hostFireImmune;
    private final int hostTrackingRange;

    private class_1299(@Nullable class_4049<T> factory, class_1311 group, class_4048 dims, boolean fireImmune, int trackingRange) {
        hostFactory = factory;
        hostGroup = group;
        hostDims = dims;
        hostFireImmune = fireImmune;
        hostTrackingRange = trackingRange;
    }

    @SuppressWarnings("unchecked")
    public static class_2378<class_1299<?>> hostRegistry() { return (class_2378<class_1299<?>>) class_7923.hostByKey(class_7924.field_41266); }

    private static <T extends class_1297> class_1299<T> hostVanilla(String name, @Nullable class_4049<T> factory, class_1311 group,
                                                                   float width, float height, @Nullable class_5132.class_5133 attributes) {
        // Every vanilla type here gets tracking range 8 and no fire immunity, while Minecraft sets
        // these per type, such as 10 for cows, 6 for items and 32 for players.
        class_1299<T> type = new class_1299<>(factory, group, class_4048.hostOf(width, height), false, 8);
        hostRegistry().hostRegister(class_2960.method_60655("minecraft", name), type);
        if (attributes != null) class_5132.hostRegisterDefaults(type, attributes.method_26866());
        return type;
    }

    /** Parses "ns:path" (or "path", meaning minecraft) into an id. */
    public static class_2960 hostId(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? class_2960.method_60655("minecraft", id) : class_2960.method_60655(id.substring(0, colon), id.substring(colon + 1));
    }

    @Nullable public T method_5883(class_1937 world) { return hostFactory == null ? null : hostFactory.hostCreate(this, world); }
    public class_4048 method_18386() { return hostDims; }
    public class_1311 hostSpawnGroup() { return hostGroup; }
    public boolean hostFireImmune() { return hostFireImmune; }
    public int hostTrackingRange() { return hostTrackingRange; }

    public String hostTranslationKey() {
        class_2960 id = method_5890(this);
        return "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public static class_2960 method_5890(class_1299<?> type) { return hostRegistry().method_10221(type); }
    public static Optional<class_1299<?>> method_5898(String id) { return hostRegistry().method_17966(hostId(id)); }

    /** Recreates a saved entity (from hostSave: its id plus data) in a world; null for an unknown id. */
    @Nullable
    public static class_1297 hostLoad(class_2487 nbt, class_1937 world) {
        class_1299<?> type = method_5898(nbt.method_10558("id")).orElse(null);
        class_1297 entity = type == null ? null : type.method_5883(world);
        if (entity != null) entity.method_5651(nbt);
        return entity;
    }

    @Override public String toString() { return "EntityType[" + method_5890(this) + "]"; }

    /** Settings for a new entity type. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> hostFactory;
        private final class_1311 hostGroup;
        private float hostWidth = 0.6f, hostHeight = 1.8f;
        private Float hostEye;
        private boolean hostFireImmune;
        private int hostTracking = 5;

        private class_1300(class_4049<T> factory, class_1311 group) { hostFactory = factory; hostGroup = group; }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) { return new class_1300<>(factory, group); }
        public class_1300<T> method_17687(float width, float height) { hostWidth = width; hostHeight = height; return this; }
        public class_1300<T> method_55687(float eyeHeight) { hostEye = eyeHeight; return this; }
        public class_1300<T> method_19947() { hostFireImmune = true; return this; }
        public class_1300<T> method_27299(int range) { hostTracking = range; return this; }
        /**
         * This stub ignores the interval, while Minecraft's builder keeps it as the tracking tick
         * interval.
         */
        public class_1300<T> method_27300(int interval) { return this; }

        public class_1299<T> method_5905(String id) {
            class_4048 dims = hostEye != null ? new class_4048(hostWidth, hostHeight, hostEye) : class_4048.hostOf(hostWidth, hostHeight);
            return new class_1299<>(hostFactory, hostGroup, dims, hostFireImmune, hostTracking);
        }
    }
}
