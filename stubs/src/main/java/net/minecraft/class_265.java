// Stand-in for Minecraft's VoxelShape (class_265): a block shape, here one box in block-local coordinates or empty.
package net.minecraft;

public final class class_265 {
    private final class_238 box; // null = empty

    class_265(class_238 box) { this.box = box; }

    public boolean method_1110() { return box == null; }

    /** The bounding box; throws for an empty shape. */
    public class_238 method_1107() {
        if (box == null) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }

    @Override public String toString() { return box == null ? "empty" : box.toString(); }
}
