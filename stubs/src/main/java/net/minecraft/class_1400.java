// Stand-in for Minecraft's ActiveTargetGoal (class_1400): picks the nearest living entity of a kind in follow range as target.
package net.minecraft;

import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 hostMob;
    private final Class<T> hostType;
    private final int hostChance;
    private final boolean hostVisible;
    @Nullable private final Predicate<class_1309> hostPredicate;
    private class_1309 hostCandidate;

    public class_1400(class_1308 mob, Class<T> type, boolean checkVisibility) { this(mob, type, 10, checkVisibility, false, null); }

    /**
     * checkCanNavigate is never stored; in Minecraft, true makes the goal reject targets the mob
     * cannot find a path to.
     */
    public class_1400(class_1308 mob, Class<T> type, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate,
                      @Nullable Predicate<class_1309> targetPredicate) {
        hostMob = mob;
        hostType = type;
        hostChance = reciprocalChance;
        hostVisible = checkVisibility;
        hostPredicate = targetPredicate;
        hostSetControls(HostControl.TARGET);
    }

    private double hostRange() { return hostMob.hostAttribute(class_5134.field_23717); }

    private boolean hostValid(class_1309 e) {
        if (e == hostMob || !e.method_5805()) return false;
        if (e instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        if (hostPredicate != null && !hostPredicate.test(e)) return false;
        return !hostVisible || hostMob.method_6057(e);
    }

    @Override
    public boolean hostCanStart() {
        if (hostChance > 0 && hostMob.field_5974.method_43048(hostChance) != 0) return false;
        hostCandidate = null;
        double range = hostRange(), best = range * range;
        for (T e : hostMob.method_37908().method_8390(hostType, hostMob.method_5829().method_1009(range, 4.0, range), this::hostValid)) {
            double d = hostMob.method_5858(e);
            if (d <= best) { best = d; hostCandidate = e; }
        }
        return hostCandidate != null;
    }

    @Override
    public boolean hostShouldContinue() {
        class_1309 t = hostMob.method_5968();
        if (t == null || !t.method_5805() || t instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        // With visibility checks on, Minecraft also drops a target that stays out of sight for
        // more than 60 ticks.
        return hostMob.method_5858(t) <= hostRange() * hostRange();
    }

    @Override public void hostStart() { hostMob.method_5980(hostCandidate); }
    @Override public void hostStop() { hostMob.method_5980(null); }
}
