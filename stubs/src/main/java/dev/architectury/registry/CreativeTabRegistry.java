// Stand-in for Architectury's CreativeTabRegistry: makes a creative tab whose entries are the registered items whose settings named it (arch$tab).
package dev.architectury.registry;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

public final class CreativeTabRegistry {
    private CreativeTabRegistry() {}

    public static class_1761 create(class_2561 title, Supplier<class_1799> icon) {
        class_1761[] self = new class_1761[1];
        self[0] = new class_1761(title, icon, (List<class_1799> entries) -> {
            for (class_1792 item : class_7923.field_41178) {
                Supplier<class_1761> tab = item.hostTab();
                if (tab != null && tab.get() == self[0]) entries.add(new class_1799(item));
            }
        });
        return self[0];
    }
}
