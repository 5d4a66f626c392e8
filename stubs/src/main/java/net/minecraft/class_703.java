// Stand-in for Minecraft's Particle (class_703): a client particle with position, velocity, gravity, age and colour; ticks simple motion and dies at its lifetime.
package net.minecraft;

/**
 * Moves a particle by its velocity each tick under gravity and drag until its age passes its
 * lifetime; unlike Minecraft's Particle, lifetime is 20 to 39 ticks, the given velocity is kept
 * without random spread, and only downward motion onto the block below collides.
 */
public abstract class class_703 {
    protected final class_638 hostWorld;
    protected double field_3858;
    protected double field_3838;
    protected double field_3856;
    protected double field_3874;
    protected double field_3854;
    protected double field_3871;
    protected double field_3852;
    protected double field_3869;
    protected double field_3850;
    protected float field_3844;
    protected boolean field_3862 = true;
    protected int field_3847;
    protected int field_3866;
    protected float field_3841 = 1.0F;
    protected float hostRed = 1.0F;
    protected float hostGreen = 1.0F;
    protected float hostBlue = 1.0F;
    protected float field_28786 = 0.96F;
    protected final class_5819 field_3840 = class_5819.method_43047();
    private boolean hostDead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.hostWorld = world;
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
        this.field_3847 = 20 + field_3840.method_43048(20);
    }

    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        this(world, x, y, z);
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        hostMove(field_3852, field_3869, field_3850);
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        field_3850 *= field_28786;
    }

    /** Moves; a colliding particle stops on a solid block below it. */
    protected void hostMove(double dx, double dy, double dz) {
        if (field_3862 && dy < 0 && hostWorld != null) {
            class_2338 below = class_2338.method_49637(field_3874, field_3854 + dy, field_3871);
            if (!hostWorld.method_8320(below).method_26215()) {
                dy = 0;
                field_3869 = 0;
            }
        }
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    public abstract void method_3074(class_4588 vertexConsumer, class_4184 camera, float tickDelta);

    public abstract class_3999 method_18122();

    public void method_3084(float red, float green, float blue) {
        hostRed = red;
        hostGreen = green;
        hostBlue = blue;
    }

    public void method_3085() {
        hostDead = true;
    }

    public boolean hostAlive() {
        return !hostDead;
    }

    /** Packed light at the particle (block light in the low half, sky light in the high half). */
    protected int method_3068(float tickDelta) {
        if (hostWorld == null) {
            return 0xF000F0;
        }
        class_2338 pos = class_2338.method_49637(field_3874, field_3854, field_3871);
        return hostWorld.method_8314(class_1944.hostBLOCK, pos) << 4 | hostWorld.method_8314(class_1944.field_9284, pos) << 20;
    }

    public double hostX() {
        return field_3874;
    }

    public double hostY() {
        return field_3854;
    }

    public double hostZ() {
        return field_3871;
    }
}
