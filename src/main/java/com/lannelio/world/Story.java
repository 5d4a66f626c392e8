/*
 * Drives the story from LannelioWorldData. Every 40 ticks, tick compares data.act() with
 * data.lastAct() and, on a change, unlocks due diary pages for each online player and shows either
 * a full act announcement or a short recede line. onJoin unlocks pages for a joining player and
 * asks for the ending when the boss is beaten and none is set. choose stores the ending once,
 * broadcasts it and awards a guide entry. recompile starts New Game+ by clearing the boss and
 * ending and forcing corruption to 70.
 */
package com.lannelio.world;

import com.lannelio.Lannelio;
import com.lannelio.core.StoryRules;
import com.lannelio.item.GlitchDiaryItem;
import com.lannelio.network.EndingPayload;
import com.lannelio.registry.ModSounds;

import dev.architectury.networking.NetworkManager;

import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * Story progression: act announcements, diary page unlocks, the ending choice and New Game+.
 */
public final class Story {

    private Story() {
    }

    /** Every 40 ticks: when the act changes, unlock story pages and tell every player. */
    public static void tick(MinecraftServer server) {
        if (server.method_3780() % 40 != 0) {
            return;
        }
        LannelioWorldData data = LannelioWorldData.get(server);
        StoryRules.Act act = data.act();
        StoryRules.Act prev = data.lastAct();
        if (act == prev) {
            return;
        }
        // Stored before the loop so each change is acted on only once.
        data.setLastAct(act);
        // moving forward is announced in full; moving back only shows a short recede message
        boolean worse = act.ordinal() > prev.ordinal() && act != StoryRules.Act.POST;

        for (class_3222 player : server.method_3760().method_14571()) {
            unlockStoryPages(player, data);
            if (worse) {
                announce(player, act);
            } else if (act != StoryRules.Act.POST) {
                player.method_7353(class_2561.method_43471(
                                "lannelio.story.recede." + act.name().toLowerCase(Locale.ROOT))
                        .method_27692(class_124.field_1076), true);
            }
        }
        Lannelio.LOGGER.info("Lannelio: atto {} → {}", prev, act);
    }

    private static void announce(class_3222 player, StoryRules.Act act) {
        String k = "lannelio.story.act." + act.name().toLowerCase(Locale.ROOT);
        // CRASH uses its own colour and sound; every other act shares the rest.
        class_124 color = act == StoryRules.Act.CRASH ? class_124.field_1061 : class_124.field_1076;
        // Title timing is sent first, 10 ticks fade in, 70 stay and 25 fade out, so the title and
        // subtitle that follow use it.
        player.field_13987.method_14364(new class_5905(10, 70, 25));
        player.field_13987.method_14364(new class_5904(
                class_2561.method_43471(k + ".title").method_27692(color)));
        player.field_13987.method_14364(new class_5903(
                class_2561.method_43471(k + ".subtitle").method_27692(class_124.field_1080)));
        player.method_43496(class_2561.method_43470("✦ ").method_27692(class_124.field_1076)
                .method_10852(class_2561.method_43471(k + ".chat").method_27692(class_124.field_1080)));
        player.method_17356(act == StoryRules.Act.CRASH ? ModSounds.ERROR_ROAR.get()
                : ModSounds.RIFT_OPEN.get(), class_3419.field_15256, 0.8F, 0.6F);
    }

    /** Unlocks the due story diary pages (11 to 14), with a message for each new one. */
    public static void unlockStoryPages(class_3222 player, LannelioWorldData data) {
        // Pages due for the current act, plus PAGE_CHOICE once any ending is set.
        int mask = StoryRules.pagesMaskUpTo(data.act());
        if (data.ending() != StoryRules.Ending.NONE) {
            mask |= StoryRules.bit(StoryRules.PAGE_CHOICE);
        }
        boolean any = false;
        // A message and a sync follow only when unlockDiaryPage reports a newly unlocked page, so
        // calling this again sends nothing.
        for (int page = StoryRules.PAGE_KEYS; page <= StoryRules.PAGE_CHOICE; page++) {
            if ((mask & StoryRules.bit(page)) != 0
                    && data.unlockDiaryPage(player.method_5667(), page)) {
                any = true;
                player.method_7353(class_2561.method_43471("lannelio.story.new_page")
                        .method_27692(class_124.field_1076), false);
            }
        }
        if (any) {
            // One sync after all pages, not one per page.
            GlitchDiaryItem.sync(player, false);
        }
    }

    /** Join hook: unlock due pages, and ask for the ending if the boss is beaten and none is chosen. */
    public static void onJoin(class_3222 player) {
        LannelioWorldData data = LannelioWorldData.get(player.field_13995);
        unlockStoryPages(player, data);
        if (data.bossDefeated() && data.ending() == StoryRules.Ending.NONE) {
            askChoice(player);
        }
    }

    /** Opens the ending choice on the client, if it can receive the payload. */
    public static void askChoice(class_3222 player) {
        // Clients that can't receive the payload are skipped without notice; onJoin asks again on
        // their next join while no ending is set.
        if (NetworkManager.canPlayerReceive(
                player, EndingPayload.TYPE)) {
            NetworkManager.sendToPlayer(player,
                    new EndingPayload(false, true));
        }
    }

    /** Sets the world's ending once the boss is beaten; a second choice is refused. */
    public static void choose(class_3222 player, StoryRules.Ending ending) {
        LannelioWorldData data = LannelioWorldData.get(player.field_13995);
        // Before the boss falls, or with NONE as the choice, the call does nothing.
        if (!data.bossDefeated() || ending == StoryRules.Ending.NONE) {
            return;
        }
        if (data.ending() != StoryRules.Ending.NONE) {
            // The refusal names the ending already chosen.
            player.method_7353(class_2561.method_43469("lannelio.ending.already",
                    class_2561.method_43471("lannelio.ending."
                            + data.ending().name().toLowerCase(Locale.ROOT))), true);
            return;
        }
        data.setEnding(ending);

        if (ending == StoryRules.Ending.ACCEPT) {
            // ACCEPT restores purged corruption and forces it to ACCEPT_START; from then on
            // tickDays moves it by 2 per day, clamped by clampAccepted.
            data.corruption().restorePurged(false);
            data.corruption().setForced(StoryRules.ACCEPT_START);
        }

        String k = "lannelio.ending." + ending.name().toLowerCase(Locale.ROOT);
        // Every online player sees the choice and gets the guide award, not only the chooser.
        for (class_3222 viewer : player.field_13995.method_3760().method_14571()) {
            viewer.field_13987.method_14364(new class_5905(10, 80, 30));
            viewer.field_13987.method_14364(new class_5904(class_2561.method_43471(k + ".title")
                    .method_27692(ending == StoryRules.Ending.REPAIR ? class_124.field_1075 : class_124.field_1064)));
            viewer.field_13987.method_14364(new class_5903(class_2561.method_43471(k + ".subtitle")
                    .method_27692(class_124.field_1080)));
            viewer.method_43496(class_2561.method_43469("lannelio.ending.chosen",
                    player.method_5476(), class_2561.method_43471(k))
                    .method_27692(class_124.field_1076));
            Guide.award(viewer, ending == StoryRules.Ending.REPAIR ? "ending_repair" : "ending_accept");
            // Runs after setEnding, so PAGE_CHOICE is included.
            unlockStoryPages(viewer, data);
        }
        Lannelio.LOGGER.info("Lannelio: finale scelto {}", ending);
    }

    /** New Game+: raises the level and resets the boss and ending; only after the boss is beaten. */
    public static boolean recompile(class_3222 player) {
        LannelioWorldData data = LannelioWorldData.get(player.field_13995);
        if (!data.bossDefeated()) {
            return false;
        }
        // Incremented on each recompile; the shown number is one more, e.g. after the first
        // recompile ngLevel is 1 and the title shows 2.
        data.setNgLevel(data.ngLevel() + 1);
        // With the boss flag cleared, choose and another recompile are refused until the boss is
        // beaten again.
        data.setBossDefeated(false);
        data.setEnding(StoryRules.Ending.NONE);
        data.corruption().restorePurged(false);
        data.corruption().setForced(70);
        // tick then measures the next act change from BREAKING, not from the act held before New
        // Game+.
        data.setLastAct(StoryRules.Act.BREAKING);

        int v = data.ngLevel() + 1;
        for (class_3222 viewer : player.field_13995.method_3760().method_14571()) {
            viewer.field_13987.method_14364(new class_5905(10, 80, 30));
            viewer.field_13987.method_14364(new class_5904(class_2561.method_43469("lannelio.ng.title", v)
                    .method_27692(class_124.field_1061)));
            viewer.field_13987.method_14364(new class_5903(class_2561.method_43471("lannelio.ng.subtitle")
                    .method_27692(class_124.field_1080)));
            viewer.method_17356(ModSounds.ERROR_ROAR.get(), class_3419.field_15256, 1.0F, 0.5F);
            Guide.award(viewer, "recompile");
        }
        Lannelio.LOGGER.info("Lannelio: Nuova Partita+ livello {}", data.ngLevel());
        return true;
    }
}
