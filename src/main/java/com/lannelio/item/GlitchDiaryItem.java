/*
 * Sends a player's diary state to their client. Using the item calls sync with open true.
 * DiaryPageItem calls the same sync with open false whenever a page is unlocked.
 */
package com.lannelio.item;

import com.lannelio.network.DiaryPayload;
import com.lannelio.world.LannelioWorldData;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/** Opens the diary with the pages the player has found. */
public class GlitchDiaryItem extends class_1792 {

    public GlitchDiaryItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (player instanceof class_3222 sp) {
            // Only server players are synced; the client side just returns the result below.
            sync(sp, true);
        }
        return class_1271.method_29237(player.method_5998(hand), level.field_9236);
    }

    /** Sends the player's unlocked-page mask plus the current corruption and ending to their client. */
    public static void sync(class_3222 player, boolean open) {
        // If the player's connection cannot take DiaryPayload.TYPE, nothing is sent and the call
        // has no effect.
        if (!NetworkManager.canPlayerReceive(player, DiaryPayload.TYPE)) return;
        LannelioWorldData d = LannelioWorldData.get(player.field_13995);
        // Payload order: the page bitmask, the corruption value, the open flag, and the ending's
        // ordinal. The receiver has to read them in this same order.
        NetworkManager.sendToPlayer(player, new DiaryPayload(d.diaryPages(player.method_5667()),
                d.corruption().value(), open, d.ending().ordinal()));
    }
}
