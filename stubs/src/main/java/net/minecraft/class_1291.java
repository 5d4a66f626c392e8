// Stand-in for Minecraft's StatusEffect (class_1291): an effect kind; ticks its update hook and applies its attribute modifiers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies each modifier scaled by amplifier plus one, so 0.2 at amplifier 1 gives 0.4. The
 * periodic kind acts when the duration divides by its interval shifted right by the amplifier (at
 * least 1), so 50 at amplifier 1 acts every 25 ticks.
 */
public class class_1291 {
    private final class_4081 hostCategory;
    private final int hostColor;
    private final List<class_1322> hostModifiers = new ArrayList<>();
    private final List<class_6880<class_1320>> hostModifierAttributes = new ArrayList<>();

    protected class_1291(class_4081 category, int color) { hostCategory = category; hostColor = color; }

    public class_4081 hostCategory() { return hostCategory; }
    public int hostColor() { return hostColor; }

    public class_1291 method_5566(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) {
        hostModifierAttributes.add(attribute);
        hostModifiers.add(new class_1322(id, amount, operation));
        return this;
    }

    /** True on the remaining durations where the effect should act. */
    public boolean method_5552(int duration, int amplifier) { return false; }

    /** Acts on the entity; false ends the effect. */
    public boolean method_5572(class_1309 entity, int amplifier) { return true; }

    public void hostApplied(class_1309 entity, int amplifier) {
        for (int i = 0; i < hostModifiers.size(); i++) {
            class_1324 inst = entity.method_5996(hostModifierAttributes.get(i));
            if (inst == null) continue;
            class_1322 m = hostModifiers.get(i);
            inst.method_6200(m.hostId());
            inst.method_26835(new class_1322(m.hostId(), m.hostValue() * (amplifier + 1), m.hostOperation()));
        }
    }

    public void hostRemoved(class_1309 entity) {
        for (int i = 0; i < hostModifiers.size(); i++) {
            class_1324 inst = entity.method_5996(hostModifierAttributes.get(i));
            if (inst != null) inst.method_6200(hostModifiers.get(i).hostId());
        }
    }

    /** Vanilla effects whose work is a plain periodic tick. */
    static class HostPeriodic extends class_1291 {
        private final int hostInterval;
        private final float hostAmount;

        HostPeriodic(class_4081 category, int color, int interval, float amount) {
            super(category, color);
            hostInterval = interval; hostAmount = amount;
        }

        @Override public boolean method_5552(int duration, int amplifier) {
            int every = Math.max(1, hostInterval >> amplifier);
            return duration % every == 0;
        }

        @Override public boolean method_5572(class_1309 entity, int amplifier) {
            if (hostAmount > 0) entity.hostHeal(hostAmount);
            else if (entity.method_6032() > 1.0f) entity.method_5643(entity.method_48923().hostMagic(), -hostAmount);
            return true;
        }
    }
}
