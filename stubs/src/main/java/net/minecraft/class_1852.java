// Stand-in for Minecraft's SpecialCraftingRecipe (class_1852): a crafting recipe whose matching is code, not a pattern.
package net.minecraft;

public abstract class class_1852 implements class_1860<class_9694> {
    private final class_7710 hostCategory;

    public class_1852(class_7710 category) { hostCategory = category; }

    public class_7710 hostCategory() { return hostCategory; }
}
