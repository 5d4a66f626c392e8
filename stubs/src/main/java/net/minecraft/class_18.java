// Stand-in for Minecraft's PersistentState (class_18): saved data a level keeps in its data folder; written when dirty.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() { dirty = true; }

    public boolean hostDirty() { return dirty; }

    public void hostClean() { dirty = false; }

    // Stand-in for PersistentState.Type (class_8645): how to make a fresh state and how to read a saved one.
    public static final class class_8645<T extends class_18> {
        final Supplier<T> constructor;
        final BiFunction<class_2487, class_7225.class_7874, T> deserializer;

        /** The data-fixer argument is unused by the host. */
        public class_8645(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object dataFixTypes) {
            this.constructor = constructor;
            this.deserializer = deserializer;
        }
    }
}
