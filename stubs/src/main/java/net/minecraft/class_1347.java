// Stand-in for Minecraft's SwimGoal (class_1347): keeps a mob afloat in water by jumping.
package net.minecraft;

public class class_1347 extends class_1352 {
    private final class_1308 hostMob;

    public class_1347(class_1308 mob) {
        hostMob = mob;
        hostSetControls(HostControl.JUMP);
    }

    @Override public boolean hostCanStart() { return hostMob.hostSubmerged() || (hostMob.method_5799() && !hostMob.method_24828()); }
    @Override public void hostTick() { if (hostMob.field_5974.method_43057() < 0.8f) hostMob.method_5762(0, 0.04, 0); }
}
