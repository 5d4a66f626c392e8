// Stand-in for Minecraft's SpecialRecipeSerializer (class_1866): makes a special recipe from its category alone.
package net.minecraft;

import com.google.gson.JsonObject;

public class class_1866<T extends class_1860<?>> implements class_1865<T> {
    /** Builds the recipe for a category. */
    @FunctionalInterface
    public interface class_7711<T> {
        T hostCreate(class_7710 category);
    }

    private final class_7711<T> hostFactory;

    public class_1866(class_7711<T> factory) { hostFactory = factory; }

    @Override
    public T hostFromJson(JsonObject json) {
        return hostFactory.hostCreate(class_7710.hostByName(json.has("category") ? json.get("category").getAsString() : "misc"));
    }
}
