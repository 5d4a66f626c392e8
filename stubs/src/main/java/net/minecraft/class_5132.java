// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): the base attribute values an entity type starts with.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private static final Map<class_1299<?>, class_5132> HOST_DEFAULTS = new HashMap<>();
    private final Map<class_1320, Double> hostBases;

    private class_5132(Map<class_1320, Double> bases) { hostBases = bases; }

    /** Sets the default attributes of an entity type (Architectury's EntityAttributeRegistry lands here). */
    public static void hostRegisterDefaults(class_1299<?> type, class_5132 attributes) { HOST_DEFAULTS.put(type, attributes); }

    public static class_5132 hostFor(class_1299<?> type) {
        class_5132 found = HOST_DEFAULTS.get(type);
        return found != null ? found : class_1309.hostCreateLivingAttributes().method_26866();
    }

    public Map<class_1320, Double> hostBases() { return hostBases; }

    /** Collects attribute base values; adding one again replaces it. */
    public static class class_5133 {
        private final Map<class_1320, Double> hostBases = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double base) {
            hostBases.put(attribute.comp_349(), base);
            return this;
        }

        public class_5133 method_26867(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().hostDefault());
        }

        public class_5132 method_26866() { return new class_5132(new LinkedHashMap<>(hostBases)); }
        public class_5132 hostBuild() { return method_26866(); }
    }
}
