// Stand-in for Minecraft's HitResult (class_239): where a ray or projectile hit something.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) { this.pos = pos; }

    public class_243 method_17784() { return pos; }

    /** Whether nothing was hit. */
    public boolean hostMissed() { return false; }
}
