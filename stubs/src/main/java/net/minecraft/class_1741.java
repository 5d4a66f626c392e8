// Stand-in for Minecraft's ArmorMaterial (class_1741): defense per armor piece, enchantability, equip sound, repair item, textures.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public record class_1741(Map<class_1738.class_8051, Integer> hostDefense, int hostEnchantability, class_6880<class_3414> hostEquipSound,
                         Supplier<class_1856> hostRepairIngredient, List<class_9196> hostLayers, float hostToughness,
                         float hostKnockbackResistance) {
    /** One texture layer of the armor. */
    public static final class class_9196 {
        private final class_2960 hostId;

        public class_9196(class_2960 id) { hostId = id; }

        public class_2960 hostId() { return hostId; }
    }
}
