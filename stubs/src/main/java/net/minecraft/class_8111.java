// Stand-in for Minecraft's DamageTypes (class_8111): keys of the vanilla damage types; registers them and every data/*/damage_type/*.json.
package net.minecraft;

import com.google.gson.JsonElement;
import java.util.Map;

public final class class_8111 {
    public static final class_5321<class_8110> hostGENERIC = hostRegister("generic", "generic", 0f);
    public static final class_5321<class_8110> hostGENERIC_KILL = hostRegister("generic_kill", "genericKill", 0f);
    public static final class_5321<class_8110> hostOUT_OF_WORLD = hostRegister("out_of_world", "outOfWorld", 0f);
    public static final class_5321<class_8110> hostMOB_ATTACK = hostRegister("mob_attack", "mob", 0.1f);
    public static final class_5321<class_8110> hostPLAYER_ATTACK = hostRegister("player_attack", "player", 0.1f);
    public static final class_5321<class_8110> hostINDIRECT_MAGIC = hostRegister("indirect_magic", "indirectMagic", 0f);
    public static final class_5321<class_8110> hostMAGIC = hostRegister("magic", "magic", 0f);
    public static final class_5321<class_8110> hostFALL = hostRegister("fall", "fall", 0f);
    public static final class_5321<class_8110> hostDROWN = hostRegister("drown", "drown", 0f);
    public static final class_5321<class_8110> hostTHROWN = hostRegister("thrown", "thrown", 0.1f);
    public static final class_5321<class_8110> field_42330 = hostRegister("thorns", "thorns", 0.1f);

    static {
        for (Map.Entry<class_2960, JsonElement> e : host.Host.json("damage_type").entrySet()) {
            // A data file whose id is already registered, vanilla ids included, is skipped and
            // never replaces it, and a file that is not a JSON object is dropped; in the game a
            // data pack can replace a vanilla damage type.
            if (hostRegistry().method_17966(e.getKey()).isPresent() || !e.getValue().isJsonObject()) continue;
            hostRegistry().hostRegister(e.getKey(), class_8110.hostFromJson(e.getValue().getAsJsonObject()));
        }
    }

    private class_8111() {}

    public static class_2378<class_8110> hostRegistry() { return class_7923.hostByKey(class_7924.field_42534); }

    private static class_5321<class_8110> hostRegister(String name, String messageId, float exhaustion) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        hostRegistry().hostRegister(id, new class_8110(messageId, exhaustion));
        return class_5321.method_29179(class_7924.field_42534, id);
    }
}
