// Stand-in for Minecraft's Fluids (class_3612): the fluid kinds the host knows.
package net.minecraft;

public final class class_3612 {
    public static final class_3611 hostEMPTY = new class_3611(class_2960.method_60656("empty"));
    public static final class_3611 field_15910 = new class_3611(class_2960.method_60656("water"));
    public static final class_3611 hostLAVA = new class_3611(class_2960.method_60656("lava"));

    private class_3612() {}
}
