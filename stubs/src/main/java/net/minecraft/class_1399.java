// Stand-in for Minecraft's RevengeGoal (class_1399): targets whoever last hurt the mob.
package net.minecraft;

public class class_1399 extends class_1352 {
    private final class_1314 hostMob;
    private final Class<?>[] hostIgnored;
    private int hostSeenAge = -1;

    /**
     * No group revenge here; Minecraft's goal can also set nearby mobs of the kind on the
     * attacker.
     */
    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        hostMob = mob;
        hostIgnored = noRevengeTypes;
        hostSetControls(HostControl.TARGET);
    }

    @Override
    public boolean hostCanStart() {
        class_1309 attacker = hostMob.hostAttacker();
        if (attacker == null || hostMob.hostAttackerAge() == hostSeenAge || !attacker.method_5805()) return false;
        if (attacker instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        for (Class<?> c : hostIgnored) if (c.isInstance(attacker)) return false;
        return true;
    }

    @Override
    public boolean hostShouldContinue() {
        class_1309 t = hostMob.method_5968();
        return t != null && t.method_5805() && hostMob.method_5858(t) < 32 * 32;
    }

    @Override
    public void hostStart() {
        hostSeenAge = hostMob.hostAttackerAge();
        hostMob.method_5980(hostMob.hostAttacker());
    }

    @Override public void hostStop() { hostMob.method_5980(null); }
}
