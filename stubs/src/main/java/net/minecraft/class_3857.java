// Stand-in for Minecraft's ThrownItemEntity (class_3857): a thrown item that flies with gravity and reports the first block or entity it hits.
package net.minecraft;

import java.util.UUID;

public abstract class class_3857 extends class_1676 implements class_3856 {
    private class_1799 hostItem = class_1799.field_8037;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) { super(type, world); }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        hostSetOwner(owner);
    }

    protected abstract class_1792 method_16942();

    public void method_16940(class_1799 stack) { hostItem = stack.hostCopy(); hostItem.hostSetCount(1); }
    @Override public class_1799 method_7495() { return hostItem.method_7960() ? new class_1799(method_16942()) : hostItem; }

    /**
     * No tracked data is registered, unlike Minecraft, where the thrown item is synced to clients
     * as tracked data. Here it lives in a plain field.
     */
    @Override protected void method_5693(class_2945.class_9222 builder) {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908() == null || method_37908().field_9236 || method_31481()) return;
        class_243 from = method_19538(), v = method_18798(), to = from.method_1019(v);
        class_239 hit = null;
        UUID owner = hostOwnerUuid();
        double len = v.method_1033();
        for (double t = 0; t <= len && hit == null; t += 0.25) {
            class_243 p = from.method_1019(len == 0 ? v : v.method_1021(t / len));
            class_2338 pos = class_2338.method_49638(p);
            if (!method_37908().method_8320(pos).method_26220(method_37908(), pos).method_1110()) {
                // Every block hit reports the up face, unlike Minecraft's raycast, which reports
                // the face that was actually struck.
                hit = new class_3965(p, class_2350.field_11036, pos, false);
                to = p;
            }
        }
        if (hit == null) {
            for (class_1297 e : method_37908().method_8390(class_1297.class, new class_238(from, from.method_1019(v)).method_1014(0.3), e -> e != this
                    && e.method_5805() && !(e instanceof class_1542) && (field_6012 > 5 || !e.method_5667().equals(owner)))) {
                hit = new class_3966(e);
                to = e.method_19538();
                break;
            }
        }
        method_5814(to.field_1352, to.field_1351, to.field_1350);
        if (hit != null) {
            method_7488(hit);
            return;
        }
        method_18799(v.method_1021(method_5799() ? 0.8 : 0.99).method_1031(0, hostNoGravity() ? 0 : -0.03, 0));
        if (method_23318() < method_37908().method_31607() - 64) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (!hostItem.method_7960()) nbt.method_10566("Item", hostItem.hostSave());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Item")) hostItem = class_1799.hostLoad(nbt.method_10562("Item"));
    }
}
