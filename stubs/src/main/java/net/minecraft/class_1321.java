// Stand-in for Minecraft's TameableEntity (class_1321): an animal that can be tamed and owned.
package net.minecraft;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1321 extends class_1429 {
    private boolean hostTamed;
    @Nullable private UUID hostOwner;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) { super(type, world); }

    public boolean method_6181() { return hostTamed; }
    /**
     * Ignores updateAttributes and only sets the flag; in Minecraft, passing true also updates the
     * attributes that depend on being tamed.
     */
    public void method_6173(boolean tamed, boolean updateAttributes) { hostTamed = tamed; }
    @Nullable public UUID method_6139() { return hostOwner; }
    public void hostSetOwner(@Nullable UUID owner) { hostOwner = owner; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Tame", hostTamed);
        if (hostOwner != null) nbt.method_25927("Owner", hostOwner);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        hostTamed = nbt.method_10577("Tame");
        hostOwner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
    }
}
