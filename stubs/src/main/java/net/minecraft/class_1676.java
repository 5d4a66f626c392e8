// Stand-in for Minecraft's ProjectileEntity (class_1676): a thrown thing with an owner; flies, and reports what it hits.
package net.minecraft;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1676 extends class_1297 {
    @Nullable private UUID hostOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public void hostSetOwner(@Nullable class_1297 owner) { hostOwner = owner == null ? null : owner.method_5667(); }
    @Nullable public UUID hostOwnerUuid() { return hostOwner; }

    /** Aims along the shooter's pitch and yaw at the given speed, with a little spread. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        class_243 dir = hostRotation(pitch + roll, yaw).method_1029();
        class_243 v = dir.method_1031(field_5974.method_43059() * 0.0075 * divergence, field_5974.method_43059() * 0.0075 * divergence,
                field_5974.method_43059() * 0.0075 * divergence).method_1021(speed);
        class_243 sv = shooter.method_18798();
        method_18799(v.method_1031(sv.field_1352, shooter.method_24828() ? 0 : sv.field_1351, sv.field_1350));
        method_36456(yaw);
        method_36457(pitch);
    }

    protected void method_7488(class_239 result) {}

    @Override
    protected void method_5652(class_2487 nbt) { if (hostOwner != null) nbt.method_25927("Owner", hostOwner); }

    @Override
    protected void method_5749(class_2487 nbt) { hostOwner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null; }
}
