// Stand-in for Minecraft's AbstractHorseEntity (class_1496): a rideable animal that can be tamed, owned and saddled.
package net.minecraft;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1496 extends class_1429 implements class_5146 {
    private boolean hostTame, hostSaddled;
    @Nullable private UUID hostOwner;

    protected class_1496(class_1299<? extends class_1496> type, class_1937 world) { super(type, world); }

    public boolean method_6727() { return hostTame; }
    public void hostSetTame(boolean tame) { hostTame = tame; }
    @Nullable public UUID method_6139() { return hostOwner; }
    public void hostSetOwner(@Nullable UUID owner) { hostOwner = owner; }
    @Override public boolean method_6725() { return hostSaddled; }
    public void hostSetSaddled(boolean saddled) { hostSaddled = saddled; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Tame", hostTame);
        // The saddle is a boolean "Saddle" flag here, while Minecraft stores the saddle as an item
        // stack in the horse's inventory.
        nbt.method_10556("Saddle", hostSaddled);
        if (hostOwner != null) nbt.method_25927("Owner", hostOwner);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        hostTame = nbt.method_10577("Tame");
        hostSaddled = nbt.method_10577("Saddle");
        hostOwner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
    }
}
