// Stand-in for Minecraft's Direction (class_2350): the six block faces with their offsets and yaw; Type groups them.
package net.minecraft;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    field_11033("down", 0, -1, 0, -1),
    field_11036("up", 0, 1, 0, -1),
    field_11043("north", 0, 0, -1, 2),
    field_11035("south", 0, 0, 1, 0),
    field_11039("west", -1, 0, 0, 1),
    field_11034("east", 1, 0, 0, 3);

    private final String name;
    private final int dx, dy, dz, horizontal;

    class_2350(String name, int dx, int dy, int dz, int horizontal) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.horizontal = horizontal;
    }

    /** Yaw in degrees facing this way: south 0, west 90, north 180, east 270. */
    public float method_10144() { return (horizontal & 3) * 90f; }

    public int hostOffsetX() { return dx; }

    public int hostOffsetY() { return dy; }

    public int hostOffsetZ() { return dz; }

    public String hostName() { return name; }

    public static class_2350 hostByName(String name) {
        for (class_2350 d : values()) if (d.name.equals(name)) return d;
        return null;
    }

    @Override public String toString() { return name; }

    /**
     * Only the horizontal group exists in this stub, whereas Minecraft's Direction.Type also has a
     * vertical group of up and down.
     */
    public enum class_2353 implements Iterable<class_2350> {
        field_11062(field_11043, field_11034, field_11035, field_11039);

        private final List<class_2350> members;

        class_2353(class_2350... members) { this.members = Arrays.asList(members); }

        @Override public Iterator<class_2350> iterator() { return members.iterator(); }
    }
}
