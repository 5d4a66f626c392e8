// Stand-in for Minecraft's Goal (class_1352): one AI behaviour a goal selector starts, ticks and stops; claims controls.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    /** The parts of a mob a goal takes over; two running goals never share one. */
    public enum HostControl { MOVE, LOOK, JUMP, TARGET }

    private final EnumSet<HostControl> hostControls = EnumSet.noneOf(HostControl.class);

    protected void hostSetControls(HostControl... controls) {
        hostControls.clear();
        for (HostControl c : controls) hostControls.add(c);
    }

    public EnumSet<HostControl> hostControls() { return hostControls; }
    public abstract boolean hostCanStart();
    public boolean hostShouldContinue() { return hostCanStart(); }
    public void hostStart() {}
    public void hostStop() {}
    public void hostTick() {}
}
