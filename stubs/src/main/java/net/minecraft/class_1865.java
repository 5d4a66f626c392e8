// Stand-in for Minecraft's RecipeSerializer (class_1865): reads a recipe of its type from JSON; the vanilla crafting ones registered.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_1865<T extends class_1860<?>> {
    class_1865<class_1863.HostShaped> hostSHAPED = hostRegister("crafting_shaped", class_1863.HostShaped::hostFromJson);
    class_1865<class_1863.HostShapeless> hostSHAPELESS = hostRegister("crafting_shapeless", class_1863.HostShapeless::hostFromJson);

    T hostFromJson(JsonObject json);

    private static <T extends class_1860<?>> class_1865<T> hostRegister(String name, class_1865<T> serializer) {
        return class_7923.<class_1865<?>>hostByKey(class_7924.field_41216).hostRegister(class_2960.method_60655("minecraft", name), serializer);
    }
}
