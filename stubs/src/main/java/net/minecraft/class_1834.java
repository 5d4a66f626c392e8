// Stand-in for Minecraft's ToolMaterials (class_1834): the vanilla tool tiers the host uses.
package net.minecraft;

public enum class_1834 implements class_1832 {
    hostIRON(250, 2.0f), field_8930(1561, 3.0f);

    private final int hostDurability;
    private final float hostDamage;

    class_1834(int durability, float damage) { hostDurability = durability; hostDamage = damage; }

    @Override public int hostDurability() { return hostDurability; }
    @Override public float hostAttackDamage() { return hostDamage; }
}
