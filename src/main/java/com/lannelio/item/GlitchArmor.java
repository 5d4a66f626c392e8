/*
 * Armor item class built on one shared MATERIAL. Each piece takes its protection value from a
 * per-type map, and the repair ingredient is looked up lazily from ModItems. The static fullSet
 * check tells whether the four worn pieces are all GlitchArmor.
 */
package com.lannelio.item;

import com.lannelio.Lannelio;
import com.lannelio.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1856;
import net.minecraft.class_3417;
import net.minecraft.class_6880;

/** Glitch armor, repaired with glitch fragments. Its material also gives a little knockback resistance. */
public class GlitchArmor extends class_1738 {

    /**
     * Protection values by armor type: 3, 7, 6, 3, and 7 for the fifth type. These are followed by
     * 15, the equip sound, the repair ingredient, the "glitch" layer id, 2.0F and 0.05F. The
     * ingredient is a lambda, so ModItems.GLITCH_FRAGMENT.get() is only called when the ingredient
     * is asked for, not while this class is loading.
     */
    public static final class_6880<class_1741> MATERIAL = class_6880.method_40223(new class_1741(
            Map.of(
                    class_1738.class_8051.field_41934, 3,
                    class_1738.class_8051.field_41935, 7,
                    class_1738.class_8051.field_41936, 6,
                    class_1738.class_8051.field_41937, 3,
                    class_1738.class_8051.field_48838, 7
            ),
            15,
            class_3417.field_21866,
            () -> class_1856.method_8091(ModItems.GLITCH_FRAGMENT.get()),
            List.of(new class_1741.class_9196(Lannelio.id("glitch"))),
            2.0F,
            0.05F
    ));

    public GlitchArmor(class_1738.class_8051 type, class_1792.class_1793 properties) {
        // Durability comes from passing 30 to the type's method_56690; it is set on the properties
        // before super stores them.
        super(MATERIAL, type, properties.method_7895(type.method_56690(30)));
    }

    /** True when the entity wears all four glitch armor pieces. */
    public static boolean fullSet(class_1309 e) {
        // The check stops at the first of the four slots whose item is not a GlitchArmor. The same
        // piece type in two slots still passes, because only the class is tested.
        for (class_1304 slot : new class_1304[]{
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
            if (!(e.method_6118(slot).method_7909() instanceof GlitchArmor)) return false;
        }
        return true;
    }
}
