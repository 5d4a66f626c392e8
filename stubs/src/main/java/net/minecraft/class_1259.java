// Stand-in for Minecraft's BossBar (class_1259): a named bar with colour, style and a fill fraction.
package net.minecraft;

public abstract class class_1259 {
    /** Bar colours. */
    public enum class_1260 { hostPINK, hostBLUE, hostRED, field_5785, hostYELLOW, field_5783, hostWHITE }

    /** Bar styles: one piece or notched. */
    public enum class_1261 { hostPROGRESS, field_5796, field_5791, field_5793, hostNOTCHED_20 }

    protected class_2561 hostName;
    protected class_1260 hostColor;
    protected class_1261 hostStyle;
    protected float hostPercent = 1.0f;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        hostName = name;
        hostColor = color;
        hostStyle = style;
    }

    public void method_5408(float percent) { hostPercent = Math.max(0f, Math.min(1f, percent)); }
    public float hostPercent() { return hostPercent; }
    public class_2561 hostName() { return hostName; }
    public class_1260 hostColor() { return hostColor; }
    public class_1261 hostStyle() { return hostStyle; }
}
