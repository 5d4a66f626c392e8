package com.lannelio.world;

import com.lannelio.Lannelio;
import com.lannelio.registry.ModItems;

import net.minecraft.class_3222;

/**
 * La Guida, lato server: suggerimenti mostrati una sola volta per giocatore (persistiti nel
 * {@link LannelioWorldData}) e gesta (advancement {@code lannelio:story/...}).
 */
public final class Guide {

    /**
     * Each hint is stored as bit ordinal() in the per-player mask. Reordering entries remaps saved
     * hints, and bit 31 is taken by onJoin.
     */
    public enum Hint {
        WELCOME, RIFT, CORRUPTED, GLITCHED, GREEN_MOON,
        TITAN, OBSERVER, DIMENSION, BOSS, FRAGMENT, GOLEM,
        CODE_KEY, OBSERVER_PIN
    }

    private Guide() {}

    /** Assegna una gesta. No-op se già ottenuta. */
    public static void award(class_3222 player, String id) {
        net.minecraft.class_8779 adv = player.field_13995.method_3851()
            .method_12896(Lannelio.id("story/" + id));
        // An id with no matching advancement is ignored.
        if (adv == null) return;
        if (!player.method_14236().method_12882(adv).method_740()) {
            // The advancement must define a criterion named "done".
            player.method_14236().method_12878(adv, "done");
        }
    }

    /** Un suggerimento in chat, una volta per giocatore. */
    public static void hint(class_3222 player, Hint hint) {
        LannelioWorldData data = LannelioWorldData.get(player.field_13995);
        if (!data.markHint(player.method_5667(), hint.ordinal())) return;
        String key = "lannelio.hint." + hint.name().toLowerCase(java.util.Locale.ROOT);
        player.method_43496(net.minecraft.class_2561.method_43470("✦ ")
            .method_27692(net.minecraft.class_124.field_1076)
            .method_10852(net.minecraft.class_2561.method_43471(key)
                .method_27692(net.minecraft.class_124.field_1080)));
    }

    /**
     * Al primo ingresso consegna una volta sola il Diario del Glitch (a terra se l'inventario
     * è pieno), poi mostra il suggerimento di benvenuto.
     */
    public static void onJoin(class_3222 player) {
        LannelioWorldData data = LannelioWorldData.get(player.field_13995);
        // Bit 31 of the hint mask marks the diary as delivered, so it is given once per player per
        // world.
        if (data.markHint(player.method_5667(), 31)) {
            net.minecraft.class_1799 diary = new net.minecraft.class_1799(ModItems.GLITCH_DIARY.get());
            // If the inventory cannot take the diary, it is dropped at the player.
            if (!player.method_31548().method_7394(diary)) player.method_7328(diary, false);
        }
        hint(player, Hint.WELCOME);
    }
}
