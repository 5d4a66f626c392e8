package com.lannelio.entity;

import com.lannelio.core.StoryRules;
import com.lannelio.registry.ModEffects;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModItems;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.LannelioWorldData;

import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3857;

/**
 * Thrown, item-visual data bomb. On impact it bursts: freezes mobs in a radius
 * (Data Freeze status). {@link #burst} can also be called on its own.
 */
public class DataBomb extends class_3857 {

    /**
     * These are the defaults. On ACCEPT the radius becomes 8 and the freeze 100 ticks.
     */
    public static final double RADIUS = 5.0;
    public static final int FREEZE_TICKS = 60;

    public DataBomb(class_1299<? extends DataBomb> type, class_1937 level) {
        super(type, level);
    }

    public DataBomb(class_1937 level, class_1309 thrower) {
        super(ModEntities.DATA_BOMB.get(), thrower, level);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.DATA_BOMB.get();
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // The burst happens only on the server and only if the bomb isn't already removed, so it
        // bursts at most once.
        if (this.method_37908() instanceof class_3218 level && !this.method_31481()) {
            burst(level, this.method_23317(), this.method_23318(), this.method_23321());
            this.method_31472();
        }
    }

    /** The burst itself; returns how many entities were frozen. */
    public static int burst(class_3218 level, double x, double y, double z) {
        boolean accept = LannelioWorldData.get(level.method_8503()).ending()
                == StoryRules.Ending.ACCEPT;
        // On the ACCEPT ending the burst is wider and freezes longer.
        double r = accept ? 8.0D : RADIUS;
        // The freeze is 60 ticks normally and 100 on ACCEPT. The golem and copies get half of
        // that: 30 or 50.
        int freeze = accept ? FREEZE_TICKS + 40 : FREEZE_TICKS;

        level.method_14199(ModParticles.DATA_CUBE.get(), x, y, z, 60, 0.4, 0.4, 0.4, 0.35);
        level.method_14199(ModParticles.SHOCKWAVE.get(), x, y + 0.1, z, 0, r, 1.0, 0.0, 1.0);
        level.method_43128(null, x, y, z, ModSounds.DATA_BOMB_BURST.get(), class_3419.field_15248, 1.5f, 1.0f);

        // The box is a coarse query. The distance check below trims it to a sphere, so corner
        // entities are left out.
        class_238 box = new class_238(x - r, y - r, z - r, x + r, y + r, z + r);
        int affected = 0;
        for (class_1309 entity : level.method_8390(class_1309.class, box, e ->
                e.method_5805() && !(e instanceof class_1657) && !(e instanceof Titan)
                        && !(e instanceof OriginalError) // the Original Error laughs at data bombs
                        && e.method_5649(x, y, z) <= r * r)) {
            // The Golem and its copies shake the freeze off in half the time.
            int t = (entity instanceof CorruptedGolem || entity instanceof ErrorCopy)
                    ? freeze / 2
                    : freeze;
            entity.method_6092(new class_1293(ModEffects.dataFreeze(), t, 0, false, false, true));
            affected++;
        }
        // Players, Titans and the Original Error are never counted.
        return affected;
    }
}
