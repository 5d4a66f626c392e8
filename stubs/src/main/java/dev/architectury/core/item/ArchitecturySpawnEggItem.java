// Stand-in for Architectury's ArchitecturySpawnEggItem: a spawn egg for a deferred entity type; used on a block it spawns that entity above it.
package dev.architectury.core.item;

import java.util.function.Supplier;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

public class ArchitecturySpawnEggItem extends class_1792 {
    private final Supplier<? extends class_1299<? extends class_1308>> entityType;

    /**
     * Both colors are ignored here, unlike Architectury, which tints the egg with them.
     */
    public ArchitecturySpawnEggItem(Supplier<? extends class_1299<? extends class_1308>> entityType,
                                    int backgroundColor, int highlightColor, class_1792.class_1793 settings) {
        super(settings);
        this.entityType = entityType;
    }

    public class_1299<? extends class_1308> hostEntityType() {
        return entityType.get();
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.field_9236) return class_1269.method_29236(true);
        // This always spawns one block above the clicked block, whereas Architectury's egg, like
        // the vanilla one, uses the clicked face and can set a spawner's mob.
        class_2338 pos = context.method_8037().method_10084();
        class_1297 entity = entityType.get().method_5883(world);
        if (entity == null) return class_1269.field_5811;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                0f, 0f);
        if (entity instanceof class_1308 mob && world instanceof class_3218 server) {
            mob.method_5943(server, server.method_8404(pos), class_3730.hostSPAWN_EGG, null);
        }
        world.method_8649(entity);
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        if (player == null || !player.method_7337()) stack.method_7934(1);
        return class_1269.method_29236(false);
    }
}
