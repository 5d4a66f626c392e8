// Stand-in for Minecraft's Properties (class_2741): the shared block-state properties (waterlogged, facing, bed part, door half, ...).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2741 {
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2769<class_2350> field_12481 = new class_2769.hostChoice<>("facing", class_2350.class,
            horizontal(), class_2741::hostDirName);
    public static final class_2769<class_2742> field_12483 = new class_2769.hostChoice<>("part", class_2742.class,
            List.of(class_2742.values()), p -> p.hostName);
    public static final class_2769<hostHalf> field_12533 = new class_2769.hostChoice<>("half", hostHalf.class,
            List.of(hostHalf.values()), h -> h.name().toLowerCase());
    public static final class_2746 hostOCCUPIED = class_2746.method_11825("occupied");
    public static final class_2746 hostLIT = class_2746.method_11825("lit");
    public static final class_2746 hostHANGING = class_2746.method_11825("hanging");
    public static final class_2746 hostPERSISTENT = class_2746.method_11825("persistent");
    public static final class_2769.hostInt hostDISTANCE = new class_2769.hostInt("distance", 1, 7);
    public static final class_2769.hostInt hostROTATION = new class_2769.hostInt("rotation", 0, 15);
    /**
     * String-valued with y first, so y is the first value; in Minecraft axis is an enum property
     * over x, y, z in that order.
     */
    public static final class_2769<String> hostAXIS = new class_2769.hostChoice<>("axis", String.class,
            List.of("y", "x", "z"), s -> s);

    /** The two halves of a two-block-high block. */
    public enum hostHalf { UPPER, LOWER }

    private class_2741() {}

    private static List<class_2350> horizontal() {
        List<class_2350> out = new ArrayList<>();
        for (class_2350 d : class_2350.class_2353.field_11062) out.add(d);
        return out;
    }

    public static String hostDirName(class_2350 d) {
        return d.hostName();
    }
}
