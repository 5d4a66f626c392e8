// Stand-in for Minecraft's ShapeContext (class_3726): who asks for a block's shape (an entity, or nobody).
package net.minecraft;

public interface class_3726 {
    /** The entity asking, or null. */
    class_1297 hostEntity();

    static class_3726 hostAbsent() { return () -> null; }

    static class_3726 hostOf(class_1297 entity) { return () -> entity; }
}
