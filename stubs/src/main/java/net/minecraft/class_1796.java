// Stand-in for Minecraft's ItemCooldownManager (class_1796): per-item use cooldowns of a player, counted in ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> hostCooldowns = new HashMap<>();

    public void method_7906(class_1792 item, int ticks) {
        if (ticks > 0) hostCooldowns.put(item, ticks); else hostCooldowns.remove(item);
    }

    public boolean hostIsCoolingDown(class_1792 item) { return hostCooldowns.containsKey(item); }
    public int hostRemaining(class_1792 item) { return hostCooldowns.getOrDefault(item, 0); }

    public void hostTick() { hostCooldowns.replaceAll((k, v) -> v - 1); hostCooldowns.values().removeIf(v -> v <= 0); }
}
