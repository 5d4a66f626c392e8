// Stand-in for Minecraft's BlockTags (class_3481): the vanilla block tags the mod tests (files under data/minecraft/tags/block).
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_29822 = of("dirt");
    public static final class_6862<class_2248> field_15466 = of("sand");
    public static final class_6862<class_2248> field_25806 = of("base_stone_overworld");

    private class_3481() {}

    private static class_6862<class_2248> of(String name) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(name));
    }
}
