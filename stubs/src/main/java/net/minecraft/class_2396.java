// Stand-in for Minecraft's ParticleType (class_2396): a kind of particle, registered in the particle type registry.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    /** alwaysShow: shown even with reduced particles (the host draws none, so it is not kept). */
    protected class_2396(boolean alwaysShow) {}

    /** Registered id, or null before registration. */
    public class_2960 hostId() {
        return class_7923.<class_2396<?>>hostByKey(class_7924.field_41210).method_10221(this);
    }

    @Override public String toString() {
        class_2960 id = hostId();
        return id != null ? id.toString() : super.toString();
    }
}
