// Stand-in for Minecraft's EntityAttribute (class_1320): a named entity attribute with a default and a valid range.
package net.minecraft;

public class class_1320 {
    private final String hostId;
    private final double hostDefault, hostMin, hostMax;

    public class_1320(String id, double fallback, double min, double max) {
        hostId = id; hostDefault = fallback; hostMin = min; hostMax = max;
    }

    public String hostId() { return hostId; }
    public double hostDefault() { return hostDefault; }
    public double hostClamp(double v) { return Double.isNaN(v) ? hostMin : Math.max(hostMin, Math.min(hostMax, v)); }
    @Override public String toString() { return hostId; }
}
