package com.lannelio.world;

import com.lannelio.Lannelio;
import com.lannelio.core.WorldCorruption;

import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1588;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

/**
 * While world corruption is at the hostile tier, monsters within 48 blocks of
 * an overworld player carry the {@code corruption_rage} attribute modifiers.
 * Each pass syncs them (add if missing, remove if no longer hostile).
 */
public final class CorruptionRage {

    private static final class_2960 ID = Lannelio.id("corruption_rage");

    private CorruptionRage() {}

    public static void apply(MinecraftServer server) {
        boolean hostile = LannelioWorldData.get(server).corruption().tier()
                == WorldCorruption.Tier.HOSTILE;
        for (class_3222 p : server.method_30002().method_18456()) {
            // Monsters near several players are visited more than once; set only acts on a change,
            // so repeats add nothing. Removal only reaches monsters inside some player's box, so
            // one out of range keeps its modifiers until a later pass finds it.
            for (class_1588 m : p.method_51469().method_18467(class_1588.class,
                    p.method_5829().method_1014(48.0))) {
                set(m.method_5996(class_5134.field_23717), hostile, 0.5);
                set(m.method_5996(class_5134.field_23719), hostile, 0.15);
            }
        }
    }

    private static void set(class_1324 inst, boolean on, double amount) {
        // Monsters lacking this attribute are skipped.
        if (inst == null) {
            return;
        }
        boolean has = inst.method_6199(ID) != null;
        if (on && !has) {
            inst.method_26835(new class_1322(ID, amount, class_1322.class_1323.field_6330));
        } else if (!on && has) {
            inst.method_6200(ID);
        }
    }
}
