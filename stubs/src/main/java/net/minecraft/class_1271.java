// Stand-in for Minecraft's TypedActionResult (class_1271): an ActionResult with a value (the item stack after use).
package net.minecraft;

/**
 * Pairs an outcome with a value; each factory fixes the outcome, and the swing flag chooses
 * between success and consume.
 */
public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T value) { return new class_1271<>(class_1269.field_5812, value); }

    public static <T> class_1271<T> method_22428(T value) { return new class_1271<>(class_1269.field_21466, value); }

    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.field_5814, value); }

    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(class_1269.method_29236(swingHand), value);
    }

    public static <T> class_1271<T> hostPass(T value) { return new class_1271<>(class_1269.field_5811, value); }

    public class_1269 hostResult() { return result; }

    public T hostValue() { return value; }
}
