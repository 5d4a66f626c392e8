// Stand-in for Minecraft's SwordItem (class_1829): a tool-tier weapon; wears by one on each hit.
package net.minecraft;

import java.util.List;

public class class_1829 extends class_1792 {
    private final class_1832 hostMaterial;

    public class_1829(class_1832 material, class_1792.class_1793 settings) {
        super(settings.method_7895(material.hostDurability()));
        hostMaterial = material;
    }

    public class_1832 hostMaterial() { return hostMaterial; }

    /**
     * attackSpeed is ignored, so only the damage modifier is made, while the game adds a speed one
     * too.
     */
    public static class_9285 method_57394(class_1832 material, int baseDamage, float attackSpeed) {
        return new class_9285(List.of(
                new class_9285.HostEntry(class_5134.field_23721, new class_1322(class_2960.method_60655("minecraft", "base_attack_damage"),
                        baseDamage + material.hostAttackDamage(), class_1322.class_1323.hostADD_VALUE), class_1304.field_6173)));
    }

    @Override public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return true; }
}
