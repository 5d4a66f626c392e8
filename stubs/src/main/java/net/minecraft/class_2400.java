// Stand-in for Minecraft's SimpleParticleType (class_2400): a particle type without options, which is its own effect.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    protected class_2400(boolean alwaysShow) { super(alwaysShow); }

    public class_2400 method_29140() { return this; }

    @Override public class_2396<class_2400> method_10295() { return this; }

    /** A new simple type, for the host's vanilla particle list. */
    static class_2400 hostCreate(boolean alwaysShow) { return new class_2400(alwaysShow); }
}
