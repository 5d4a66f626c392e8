// Stand-in for Minecraft's ItemStack (class_1799): an item, a count, damage and real data components; saved as NBT.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    @Nullable private final class_1792 hostItem;
    private int hostCount;
    private int hostDamage;
    private final class_9323 hostComponents = new class_9323();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        hostItem = item == null ? null : item.method_8389();
        hostCount = count;
    }

    public boolean method_7960() { return this == field_8037 || hostItem == null || hostItem == class_1802.field_8162 || hostCount <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : hostItem; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public int method_7947() { return method_7960() ? 0 : hostCount; }
    public void hostSetCount(int count) { if (this != field_8037) hostCount = count; }
    public void method_7934(int amount) { hostSetCount(hostCount - amount); }
    public void hostIncrement(int amount) { hostSetCount(hostCount + amount); }
    public int hostMaxCount() { return method_7909().hostMaxCount(); }

    public void method_57008(int amount, @Nullable class_1309 entity) {
        if (!(entity instanceof class_1657 p && p.method_7337())) method_7934(amount);
    }

    public int hostDamage() { return hostDamage; }
    public void hostSetDamage(int damage) { hostDamage = damage; }

    /** Wears the item; it breaks (the stack shrinks) at its maximum damage. Creative players do not wear items. */
    public void method_7970(int amount, @Nullable class_1309 entity, class_1304 slot) {
        // Unlike the game, which can skip wear through the Unbreaking enchantment and shows the
        // break to others in the given slot, this applies amount in full and ignores the slot
        // argument.
        int max = method_7909().hostMaxDamage();
        if (max <= 0 || method_7960() || (entity instanceof class_1657 p && p.method_7337())) return;
        hostDamage += amount;
        if (hostDamage >= max) {
            method_7934(1);
            hostDamage = 0;
        }
    }

    /** Takes up to amount off this stack into a new stack. */
    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 out = hostCopy();
        out.hostSetCount(n);
        method_7934(n);
        return out;
    }

    public class_1799 hostCopy() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(hostItem, hostCount);
        copy.hostDamage = hostDamage;
        copy.method_57365(hostComponents);
        return copy;
    }

    // ---- data components ----
    @Nullable public <T> T method_57824(class_9331<? extends T> type) { return hostComponents.method_57829(type); }
    public boolean method_57826(class_9331<?> type) { return hostComponents.hostContains(type); }
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = hostComponents.method_57829(type);
        return value != null ? value : fallback;
    }
    @Nullable public <T> T method_57379(class_9331<? super T> type, @Nullable T value) { return hostComponents.hostSet(type, value); }
    public void method_57365(class_9323 components) {
        for (class_9331<?> type : components.hostTypes()) hostApply(components, type);
    }
    private <T> void hostApply(class_9323 from, class_9331<T> type) { hostComponents.hostSet(type, from.<T>method_57829(type)); }
    public class_9323 hostComponents() { return hostComponents; }

    // ---- text ----
    public class_2561 hostName() { return method_7909().method_7864(this); }

    /** What the tooltip shows: the name, then the lines the item adds. */
    public List<class_2561> hostTooltip() {
        List<class_2561> lines = new ArrayList<>();
        lines.add(hostName());
        method_7909().method_7851(this, class_1792.class_9635.hostDEFAULT, lines, class_1836.hostBASIC);
        return lines;
    }

    // ---- NBT ----
    public static boolean hostSameItemAndData(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.hostDamage == b.hostDamage && a.hostComponents.hostSave().equals(b.hostComponents.hostSave());
    }

    public class_2487 hostSave() {
        class_2487 nbt = new class_2487();
        if (method_7960()) return nbt;
        nbt.method_10582("id", String.valueOf(class_1802.hostRegistry().method_10221(hostItem)));
        nbt.method_10569("count", hostCount);
        // Damage sits in its own field and is saved as a top-level Damage tag, whereas the game's
        // ItemStack holds damage as a data component inside components.
        if (hostDamage > 0) nbt.method_10569("Damage", hostDamage);
        class_2487 components = hostComponents.hostSave();
        if (!components.method_33133()) nbt.method_10566("components", components);
        return nbt;
    }

    public static class_1799 hostLoad(class_2487 nbt) {
        if (nbt == null || !nbt.method_10545("id")) return field_8037;
        class_1792 item = class_1802.hostRegistry().method_17966(class_1299.hostId(nbt.method_10558("id"))).orElse(null);
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        stack.hostDamage = nbt.method_10550("Damage");
        if (nbt.method_10545("components")) stack.method_57365(class_9323.hostLoad(nbt.method_10562("components")));
        return stack;
    }

    @Override
    public String toString() {
        return method_7960() ? "0 minecraft:air" : hostCount + " " + class_1802.hostRegistry().method_10221(hostItem);
    }
}
