// Stand-in for Minecraft's EntityAttributeInstance (class_1324): one entity's attribute: base value plus modifiers; method_26835 adds a temporary one, which is not saved.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public class class_1324 {
    private final class_1320 hostAttribute;
    private double hostBase;
    private final Map<class_2960, class_1322> hostModifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute, double base) { hostAttribute = attribute; hostBase = base; }

    public class_1320 hostAttribute() { return hostAttribute; }
    public double hostBase() { return hostBase; }
    /**
     * Sets the base with no update callback, unlike Minecraft, which notifies the attribute's
     * owner whenever the base value changes.
     */
    public void method_6192(double base) { hostBase = base; }
    @Nullable public class_1322 method_6199(class_2960 id) { return hostModifiers.get(id); }
    public boolean method_6200(class_2960 id) { return hostModifiers.remove(id) != null; }
    public void method_26835(class_1322 modifier) {
        if (hostModifiers.containsKey(modifier.hostId())) throw new IllegalArgumentException("Modifier is already applied: " + modifier.hostId());
        hostModifiers.put(modifier.hostId(), modifier);
    }

    public double hostValue() {
        double v = hostBase;
        for (class_1322 m : hostModifiers.values()) if (m.hostOperation() == class_1322.class_1323.hostADD_VALUE) v += m.hostValue();
        double base = v;
        for (class_1322 m : hostModifiers.values()) if (m.hostOperation() == class_1322.class_1323.field_6330) v += base * m.hostValue();
        for (class_1322 m : hostModifiers.values()) if (m.hostOperation() == class_1322.class_1323.field_6331) v *= 1 + m.hostValue();
        return hostAttribute.hostClamp(v);
    }
}
