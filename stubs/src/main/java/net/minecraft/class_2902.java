// Stand-in for Minecraft's Heightmap (class_2902): which blocks count when finding the top of a column.
package net.minecraft;

public final class class_2902 {
    private class_2902() {}

    // Stand-in for Heightmap.Type (class_2903).
    public enum class_2903 {
        field_13202,
        field_13197,
        field_13203,
        field_13200;

        /** Whether the state counts as the column's top for this type. */
        public boolean hostCounts(class_2680 state, class_1922 world, class_2338 pos) {
            if (state.method_26215()) return false;
            boolean solid = !state.method_26220(world, pos).method_1110();
            boolean fluid = !state.method_26227().method_15769();
            return switch (this) {
                case field_13202 -> true;
                case field_13197 -> solid || fluid;
                case field_13203 -> (solid || fluid) && !state.method_26204().hostId().method_12832().endsWith("_leaves");
                case field_13200 -> solid;
            };
        }
    }
}
