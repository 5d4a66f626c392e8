// Stand-in for Minecraft's DamageTypeTags (class_8103): damage type tags the mod tests (data/minecraft/tags/damage_type).
package net.minecraft;

public final class class_8103 {
    public static final class_6862<class_8110> field_42242 = of("bypasses_invulnerability");
    public static final class_6862<class_8110> field_42250 = of("is_fall");
    public static final class_6862<class_8110> field_42251 = of("is_drowning");

    private class_8103() {}

    private static class_6862<class_8110> of(String name) {
        return class_6862.method_40092(class_7924.field_42534, class_2960.method_60656(name));
    }
}
