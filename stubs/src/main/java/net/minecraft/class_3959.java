// Stand-in for Minecraft's RaycastContext (class_3959): a ray from start to end, which block shape it stops at, and whether fluids stop it.
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3960 shape;
    private final class_242 fluid;
    private final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shape = shape;
        this.fluid = fluid;
        this.entity = entity;
    }

    public class_243 hostStart() { return start; }

    public class_243 hostEnd() { return end; }

    public boolean hostFluids() { return fluid != class_242.field_1348; }

    public class_265 hostShape(class_2680 state, class_1922 world, class_2338 pos) {
        class_3726 ctx = class_3726.hostOf(entity);
        return shape == class_3960.field_17558 ? state.method_26194(world, pos, ctx) : state.method_26172(world, pos, ctx);
    }

    // Stand-in for RaycastContext.ShapeType (class_3960).
    public enum class_3960 { field_17558, hostOUTLINE }

    // Stand-in for RaycastContext.FluidHandling (class_242).
    public enum class_242 { field_1348, hostSOURCE_ONLY, hostANY }
}
