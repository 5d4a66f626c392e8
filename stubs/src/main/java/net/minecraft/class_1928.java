// Stand-in for Minecraft's GameRules (class_1928): the server's named boolean/int rules with defaults, read by code and set by /gamerule.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1928 {
    /**
     * Only these eight rules exist, so hostKey gives null for every other rule name the game
     * defines.
     */
    private static final Map<String, class_4313<?>> KEYS = new LinkedHashMap<>();

    public static final class_4313<class_4310> field_19388 = bool("mobGriefing", true);
    public static final class_4313<class_4310> hostDO_DAYLIGHT_CYCLE = bool("doDaylightCycle", true);
    public static final class_4313<class_4310> hostDO_WEATHER_CYCLE = bool("doWeatherCycle", true);
    public static final class_4313<class_4310> hostDO_MOB_SPAWNING = bool("doMobSpawning", true);
    public static final class_4313<class_4310> hostKEEP_INVENTORY = bool("keepInventory", false);
    public static final class_4313<class_4310> hostSEND_COMMAND_FEEDBACK = bool("sendCommandFeedback", true);
    public static final class_4313<class_4310> hostANNOUNCE_ADVANCEMENTS = bool("announceAdvancements", true);
    public static final class_4313<class_4312> hostRANDOM_TICK_SPEED = integer("randomTickSpeed", 3);

    private final Map<class_4313<?>, Object> values = new LinkedHashMap<>();

    private static class_4313<class_4310> bool(String name, boolean def) {
        class_4313<class_4310> k = new class_4313<>(name, def);
        KEYS.put(name, k);
        return k;
    }

    private static class_4313<class_4312> integer(String name, int def) {
        class_4313<class_4312> k = new class_4313<>(name, def);
        KEYS.put(name, k);
        return k;
    }

    public boolean method_8355(class_4313<class_4310> key) {
        return (Boolean) values.getOrDefault(key, key.def);
    }

    public int hostInt(class_4313<class_4312> key) {
        return (Integer) values.getOrDefault(key, key.def);
    }

    public static class_4313<?> hostKey(String name) { return KEYS.get(name); }

    public static Iterable<String> hostNames() { return KEYS.keySet(); }

    public Object hostGet(class_4313<?> key) { return values.getOrDefault(key, key.def); }

    /** Sets a rule from text; false if the text does not fit the rule's kind. */
    public boolean hostSet(class_4313<?> key, String text) {
        if (key.def instanceof Boolean) {
            if (!text.equals("true") && !text.equals("false")) return false;
            values.put(key, Boolean.parseBoolean(text));
            return true;
        }
        try {
            values.put(key, Integer.parseInt(text));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public class_2487 hostSave() {
        class_2487 out = new class_2487();
        // Only rules set on this instance are written; the game's GameRules writes every rule,
        // defaults included.
        for (Map.Entry<class_4313<?>, Object> e : values.entrySet()) out.method_10582(e.getKey().name, String.valueOf(e.getValue()));
        return out;
    }

    public void hostLoad(class_2487 in) {
        for (String name : in.method_10541()) {
            class_4313<?> k = KEYS.get(name);
            if (k != null) hostSet(k, in.method_10558(name));
        }
    }

    // Stand-in for GameRules.Key (class_4313): names one rule.
    public static final class class_4313<T> {
        public final String name;
        final Object def;

        class_4313(String name, Object def) {
            this.name = name;
            this.def = def;
        }

        @Override
        public String toString() { return name; }
    }

    // Stand-in for GameRules.BooleanRule (class_4310): the kind of a true/false rule.
    public static final class class_4310 {
        private class_4310() {}
    }

    // Stand-in for GameRules.IntRule (class_4312): the kind of a whole-number rule.
    public static final class class_4312 {
        private class_4312() {}
    }
}
