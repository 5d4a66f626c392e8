/*
 * Works only for server players: it gathers the pages whose bits are still clear in the player's
 * stored mask, picks one at random, and records it in LannelioWorldData. It then awards the
 * "diary_page" guide entry, shows a message, plays a sound and pushes the updated mask to the
 * client through GlitchDiaryItem.sync.
 */
package com.lannelio.item;

import com.lannelio.world.LannelioWorldData;
import com.lannelio.world.Guide;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Reveals a random diary page the player has not found yet. */
public class DiaryPageItem extends class_1792 {

    public static final int PAGES = 10;

    public DiaryPageItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player instanceof class_3222 sp) {
            LannelioWorldData data = LannelioWorldData.get(sp.field_13995);
            List<Integer> unread = new ArrayList<>();
            int read = data.diaryPages(sp.method_5667());
            // Page i maps to bit i-1 of the mask. For example, read = 0b101 means pages 1 and 3
            // are found, which leaves pages 2 and 4 to 10 unread. Ten pages fit easily in the int.
            for (int i = 1; i <= PAGES; i++) {
                if ((read & (1 << (i - 1))) == 0) unread.add(i);
            }
            // Once all ten bits are set, the item is not used up and nothing gets unlocked.
            if (unread.isEmpty()) {
                sp.method_7353(class_2561.method_43471("lannelio.diary.all_found"), true);
                return class_1271.method_22431(stack);
            }
            // The pick is uniform over the unread list, so a page that is already found can never
            // be drawn again.
            int page = unread.get(sp.method_59922().method_43048(unread.size()));
            data.unlockDiaryPage(sp.method_5667(), page);
            Guide.award(sp, "diary_page");
            sp.method_7353(class_2561.method_43469("lannelio.diary.page_found", page, PAGES), true);
            sp.method_37908().method_8396(null, sp.method_24515(), class_3417.field_17481,
                    class_3419.field_15248, 1.0F, 0.7F);
            // open is false here, so the client gets the new mask without the diary screen being
            // asked to open.
            GlitchDiaryItem.sync(sp, false);
            // The stack is reduced by one only when the abilities flag field_7477 is unset.
            if (!sp.method_31549().field_7477) stack.method_7934(1);
        }
        return class_1271.method_29237(stack, level.field_9236);
    }
}
