// Stand-in for Minecraft's SwimAroundGoal (class_1378): now and then swims to a random water spot nearby.
package net.minecraft;

public class class_1378 extends class_1394 {
    public class_1378(class_1314 mob, double speed, int chance) { super(mob, speed, chance); }

    @Override protected class_243 hostPick() { return hostMob.method_5799() ? hostMob.hostRandomSpot(10, true) : null; }
}
