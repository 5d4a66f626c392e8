// Stand-in for Minecraft's FluidState (class_3610): the fluid in a block space (empty, or still/flowing water or lava).
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;
    private final boolean still;

    class_3610(class_3611 fluid, boolean still) {
        this.fluid = fluid;
        this.still = still;
    }

    public class_3611 hostFluid() { return fluid; }

    public boolean method_15769() { return fluid == class_3612.hostEMPTY; }

    public boolean hostStill() { return still; }

    /** Tagged by fluid id (a flowing fluid counts under its still id and "flowing_" id). */
    public boolean method_15767(class_6862<class_3611> tag) {
        if (method_15769()) return false;
        class_2960 id = fluid.hostId();
        return host.Tags.contains(tag, id)
                || (!still && host.Tags.contains(tag, class_2960.method_60655(id.method_12836(), "flowing_" + id.method_12832())));
    }

    @Override
    public String toString() { return "FluidState{" + fluid + (still ? "" : ",flowing") + "}"; }
}
