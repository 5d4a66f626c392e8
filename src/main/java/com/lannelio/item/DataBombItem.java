/*
 * Throws a data bomb when the item is used: a sound plays for everyone, the server alone spawns
 * the projectile from the player's facing, and on both sides the item gets a 20-tick cooldown and
 * the stack loses one.
 */
package com.lannelio.item;

import com.lannelio.entity.DataBomb;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Throwable data bomb item; throwing puts it on a short cooldown. */
public class DataBombItem extends class_1792 {
    public DataBombItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The random float is in [0, 1), so the divisor runs from 0.8 to 1.2 and the pitch from
        // about 0.42 to 0.625.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14873, class_3419.field_15248, 0.6f,
                0.5f / (level.method_8409().method_43057() * 0.4f + 0.8f));
        // Only the server creates the entity, so the client never spawns a duplicate bomb.
        if (!level.field_9236) {
            DataBomb bomb = new DataBomb(level, player);
            // Gives the projectile a copy of the thrown stack's item data.
            bomb.method_16940(stack);
            // Launched along the player's pitch and yaw at speed 1.3 with 1.0 inaccuracy and no
            // extra roll offset.
            bomb.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 1.3f, 1.0f);
            level.method_8649(bomb);
        }
        // Cooldown and stack shrink run on both sides so the client's prediction matches the
        // server.
        player.method_7357().method_7906(this, 20);
        stack.method_57008(1, player);
        return class_1271.method_29237(stack, level.field_9236);
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // The key is this item's translation key plus ".tooltip", shown as one grey line.
        tooltip.add(class_2561.method_43471(method_7876() + ".tooltip").method_27692(class_124.field_1080));
    }
}
