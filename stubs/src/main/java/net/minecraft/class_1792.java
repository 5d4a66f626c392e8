// Stand-in for Minecraft's Item (class_1792): one kind of item: stack size, durability, rarity; the use/tooltip/tick hooks items override.
package net.minecraft;

import java.util.List;
import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

public class class_1792 implements class_1935 {
    private final int hostMaxCount, hostMaxDamage;
    private final class_1814 hostRarity;
    private final boolean hostFireproof;
    @Nullable private final class_9285 hostModifiers;
    @Nullable private String hostKey;
    @Nullable private final Supplier<class_1761> hostTab;

    public class_1792(class_1793 settings) {
        hostMaxDamage = settings.hostMaxDamage;
        hostMaxCount = hostMaxDamage > 0 ? 1 : settings.hostMaxCount;
        hostRarity = settings.hostRarity;
        hostFireproof = settings.hostFireproof;
        hostModifiers = settings.hostModifiers;
        hostTab = settings.hostTab;
    }

    @Override public class_1792 method_8389() { return this; }
    public int hostMaxCount() { return hostMaxCount; }
    public int hostMaxDamage() { return hostMaxDamage; }
    public class_1814 hostRarity() { return hostRarity; }
    public boolean hostFireproof() { return hostFireproof; }
    /** The creative tab the settings named (Architectury's arch$tab), or null. */
    @Nullable public Supplier<class_1761> hostTab() { return hostTab; }
    public class_2960 hostId() { return class_1802.hostRegistry().method_10221(this); }

    /** Extra attack damage the item's attribute modifiers give in the main hand. */
    public float hostAttackBonus() { return hostModifiers == null ? 0 : hostModifiers.hostAttackBonus(); }

    public String method_7876() {
        if (hostKey == null) {
            class_2960 id = hostId();
            if (id == null) return "item.unregistered";
            hostKey = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return hostKey;
    }

    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7876()); }

    /**
     * Always passes with the held stack; Minecraft's Item.use also starts eating when the stack
     * has a food component and the player can eat.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1271.hostPass(user.method_5998(hand)); }
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {}
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {}
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; }

    @Override public String toString() { return String.valueOf(hostId()); }

    /** What an item is made with. */
    public static class class_1793 {
        int hostMaxCount = 64, hostMaxDamage;
        class_1814 hostRarity = class_1814.field_8906;
        boolean hostFireproof;
        class_9285 hostModifiers;
        Supplier<class_1761> hostTab;

        public class_1793 method_7889(int maxCount) { hostMaxCount = maxCount; return this; }
        public class_1793 method_7895(int maxDamage) { hostMaxDamage = maxDamage; return this; }
        public class_1793 method_7894(class_1814 rarity) { hostRarity = rarity; return this; }
        public class_1793 method_24359() { hostFireproof = true; return this; }
        public class_1793 method_57348(class_9285 modifiers) { hostModifiers = modifiers; return this; }

        /** Architectury's item-settings extension: puts the item in a creative tab. */
        public class_1793 arch$tab(Supplier<? extends class_1761> tab) { hostTab = tab::get; return this; }
        public class_1793 arch$tab(class_1761 tab) { hostTab = () -> tab; return this; }
    }

    /** What a tooltip is built against (registries, map state); nothing is kept here. */
    public interface class_9635 {
        class_9635 hostDEFAULT = new class_9635() {};
    }
}
