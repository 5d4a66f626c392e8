// Stand-in for Minecraft's FluidBlock (class_2404): the block of a fluid (water, lava) with its level property; replaceable, no collision.
package net.minecraft;

public class class_2404 extends class_2248 {
    public static final class_2769.hostInt hostLEVEL = new class_2769.hostInt("level", 0, 15);

    private final class_3611 fluid;

    public class_2404(class_3611 fluid, class_4970.class_2251 settings) {
        super(settings.method_9634().hostReplaceable().hostShape(class_259.hostEmpty()));
        this.fluid = fluid;
        method_9590(method_9564().method_11657(hostLEVEL, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(hostLEVEL);
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(hostLEVEL) == 0 ? fluid.hostDefault() : fluid.hostFlowing();
    }

    @Override
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11455; }
}
