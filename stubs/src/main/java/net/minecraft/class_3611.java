// Stand-in for Minecraft's Fluid (class_3611): a fluid kind (empty, water, lava) with its still and flowing states.
package net.minecraft;

public final class class_3611 {
    private final class_2960 id;
    private final class_3610 still;
    private final class_3610 flowing;

    class_3611(class_2960 id) {
        this.id = id;
        this.still = new class_3610(this, true);
        this.flowing = new class_3610(this, false);
    }

    public class_2960 hostId() { return id; }

    /** The still state (the host keeps no falling flag). */
    public class_3610 method_15729(boolean falling) { return still; }

    public class_3610 hostDefault() { return still; }

    public class_3610 hostFlowing() { return flowing; }

    @Override
    public String toString() { return String.valueOf(id); }
}
