// Stand-in for Minecraft's ToolMaterial (class_1832): durability and attack bonus of a tool tier.
package net.minecraft;

public interface class_1832 {
    int hostDurability();
    float hostAttackDamage();
}
