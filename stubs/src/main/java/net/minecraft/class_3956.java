// Stand-in for Minecraft's RecipeType (class_3956): a kind of recipe (crafting, ...), registered by id.
package net.minecraft;

public final class class_3956<T extends class_1860<?>> {
    public static final class_3956<class_1860<class_9694>> field_17545 = hostRegister("crafting");

    private final String hostName;

    private class_3956(String name) { hostName = name; }

    private static <T extends class_1860<?>> class_3956<T> hostRegister(String name) {
        class_3956<T> type = new class_3956<>(name);
        class_7923.<class_3956<?>>hostByKey(class_7924.hostKey("recipe_type")).hostRegister(class_2960.method_60655("minecraft", name), type);
        return type;
    }

    @Override public String toString() { return hostName; }
}
