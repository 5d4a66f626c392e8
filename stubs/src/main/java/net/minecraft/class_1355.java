// Stand-in for Minecraft's GoalSelector (class_1355): keeps a mob's goals by priority and runs the ones that may run.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_1355 {
    private static final class HostEntry {
        final int priority;
        final class_1352 goal;
        boolean running;
        HostEntry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<HostEntry> hostEntries = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        hostEntries.add(new HostEntry(priority, goal));
        hostEntries.sort(Comparator.comparingInt(e -> e.priority));
    }

    public List<class_1352> hostRunning() {
        List<class_1352> out = new ArrayList<>();
        for (HostEntry e : hostEntries) if (e.running) out.add(e.goal);
        return out;
    }

    /** Stops goals that should no longer run, starts the best free ones (higher priority may take over controls), ticks the rest. */
    public void hostTick() {
        for (HostEntry e : hostEntries) {
            if (e.running && !e.goal.hostShouldContinue()) {
                e.running = false;
                e.goal.hostStop();
            }
        }
        for (HostEntry e : hostEntries) {
            if (e.running || !hostFree(e) || !e.goal.hostCanStart()) continue;
            for (HostEntry other : hostEntries) {
                if (other.running && other != e && hostShares(other, e)) {
                    other.running = false;
                    other.goal.hostStop();
                }
            }
            e.running = true;
            e.goal.hostStart();
        }
        for (HostEntry e : hostEntries) if (e.running) e.goal.hostTick();
    }

    /**
     * Any running goal that shares a control and has an equal or lower priority number blocks;
     * Minecraft also lets a running goal refuse replacement, which this stub lacks.
     */
    private boolean hostFree(HostEntry e) {
        for (HostEntry other : hostEntries) {
            if (other.running && other != e && hostShares(other, e) && other.priority <= e.priority) return false;
        }
        return true;
    }

    private static boolean hostShares(HostEntry a, HostEntry b) {
        for (class_1352.HostControl c : a.goal.hostControls()) if (b.goal.hostControls().contains(c)) return true;
        return false;
    }
}
