// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the synced value kinds the entities use.
package net.minecraft;

import java.util.Optional;

public final class class_2943 {
    public static final class_2941<Integer> field_13327 = new class_2941<>("int", v -> v);
    public static final class_2941<Boolean> field_13323 = new class_2941<>("boolean", v -> v);
    public static final class_2941<String> field_13326 = new class_2941<>("string", v -> v);
    public static final class_2941<Float> hostFLOAT = new class_2941<>("float", v -> v);
    public static final class_2941<class_2487> field_13318 = new class_2941<>("nbt", class_2487::method_10553);
    public static final class_2941<Optional<class_2338>> field_13315 = new class_2941<>("optional_block_pos", v -> v);

    private class_2943() {}
}
