// Stand-in for Minecraft's DamageType (class_8110): a kind of damage, named by its death-message id (data-driven).
package net.minecraft;

import com.google.gson.JsonObject;

public record class_8110(String hostMessageId, float hostExhaustion) {
    public static class_8110 hostFromJson(JsonObject json) {
        return new class_8110(json.has("message_id") ? json.get("message_id").getAsString() : "generic",
                json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0f);
    }
}
