/*
 * Plays each feature through Play.run. A script of chat commands and player actions such as hold,
 * useon, craft and wait runs a game session in the test's temporary directory. The printed log is
 * then searched with substring, count and regex checks. When a test calls Play.run twice on one
 * directory, the second session runs on the world the first left behind, which is how checks after
 * a restart are made. Positions read from one log, such as particle or sound coordinates, are
 * floored to block coordinates and reused in the next session's commands.
 */
package com.lannelio;

import static com.lannelio.WorldSystemsTest.after;
import static com.lannelio.Play.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J31-J45: the mod's blocks, items, recipe and effects, used as a player would. */
class BlocksItemsTest {
    /**
     * CHEST places a chest at 1 4 1 and ITEMS puts five diamonds in its slot 0. The count of 5 is
     * what later checks look for to show that the chest's contents followed the block.
     */
    private static final String CHEST = "/setblock 1 4 1 chest", ITEMS = "/data merge block 1 4 1 {Items:[{Slot:0b,id:\"minecraft:diamond\",count:5}]}";

    /**
     * JUnit supplies a new directory for each test, so worlds and config never carry over between
     * tests but are shared by the sessions inside one test.
     */
    @TempDir Path dir;

    @Test
    void corruptedBlockKeepsItsOriginRefusesUseDropsItselfAndRepairsAfterRepair() {
        // Corrupts two chests, holding 5 and 7 diamonds, and the block at 2 3 3. A stick is then
        // used on the first chest and on 2 3 3. The first chest is broken with destroy so it drops
        // as an item, and the player stands on the drop for 20 ticks so it lands in slot 1 for the
        // tooltip and entity checks.
        String first = Play.run(dir, "/gamemode creative", CHEST, ITEMS, "/setblock 3 4 1 chest",
                "/data merge block 3 4 1 {Items:[{Slot:0b,id:\"minecraft:diamond\",count:7}]}",
                "/lannelio corrupt 1 4 1", "/lannelio corrupt 3 4 1", "/lannelio corrupt 2 3 3", "/data get block 1 4 1",
                "hold minecraft:stick", "useon 1 4 1", "useon 2 3 3", "/setblock 1 4 1 air destroy", "/tp @s 1 4 1", "wait 20", "select 1", "tooltip",
                "/data get entity @s", "stop");
        // The corrupted block's data must keep the chest's full state under Origin and its items
        // under OriginData.
        assertTrue(after(first, "[cmd] /data get block 1 4 1").contains(
                "{Origin:{Name:\"minecraft:chest\",Properties:{facing:\"north\",waterlogged:\"false\"}},OriginData:{Items:[{id:\"minecraft:diamond\",count:5"), first);
        // Everything logged after the stick is taken in hand, which covers both useon attempts.
        String refuse = after(first, "[host] Dev holds minecraft:stick");
        assertTrue(Pattern.compile("\\[actionbar] .*Chest").matcher(refuse).find(), first); // a functional origin refuses
        assertTrue(refuse.contains("[sound] lannelio:corrupted_deny at 1.5 4.5 1.5"), first);
        assertEquals(1, count(refuse, "[actionbar]"), first); // the grass one does not
        // The second useon passes the interaction on without refusing it.
        assertTrue(refuse.contains("[host] useon 2, 3, 3 -> pass"), first);
        assertTrue(first.contains("[host] Dev selects slot 1: 1 lannelio:corrupted_block\n[screen] tooltip: Corrupted Chest\n"), first);
        // On the dropped item, the origin becomes a lannelio:origin component: the state as a
        // bracketed string and the chest's items as block_entity.
        assertTrue(after(first, "[cmd] /data get entity @s").contains("components:{\"lannelio:origin\":{state:\"minecraft:chest[facing=north,waterlogged=false]\","
                + "block_entity:{Items:[{id:\"minecraft:diamond\",count:5"), first);

        // Second session on the same world. The chest at 3 4 1, still corrupted with its Origin,
        // must be a chest again within 40 ticks after ending repair, still holding its seven
        // diamonds. Random ticks are sped up to 4096 first.
        String second = Play.run(dir, "/data get block 3 4 1", "/gamerule randomTickSpeed 4096", "/lannelio ending repair", "wait 40",
                "/execute if block 3 4 1 chest run say repaired", "/data get block 3 4 1", "stop");
        assertTrue(after(second, "[cmd] /data get block 3 4 1").contains("Origin:{Name:\"minecraft:chest\""), second);
        assertTrue(second.contains("[chat] [Dev] repaired"), second);
        assertTrue(second.contains("has the following block data: {Items:[{id:\"minecraft:diamond\",count:7"), second);
    }

    @Test
    void purifyGivesTheOriginalBlockWithItsDataOnlyForOneBlazePowder() {
        // Of the five crafts, four are expected to give nothing. Only the corrupted block with one
        // blaze powder three grid slots later, with two air slots between, gives the chest back.
        // That chest is then placed on 5 3 5 and read at 5 4 5. The last block, from /give, has no
        // origin, so its craft with powder fails too.
        String out = Play.run(dir, "/gamemode creative", CHEST, ITEMS, "/lannelio corrupt 1 4 1", "/setblock 1 4 1 air destroy", "/tp @s 1 4 1", "wait 20",
                "/give @s minecraft:blaze_powder 2", "/give @s minecraft:stick",
                "craft lannelio:corrupted_block minecraft:stick", "craft lannelio:corrupted_block minecraft:blaze_powder minecraft:blaze_powder",
                "craft minecraft:blaze_powder", "craft lannelio:corrupted_block air air minecraft:blaze_powder",
                "select 1", "useon 5 3 5", "/data get block 5 4 5",
                "/give @s lannelio:corrupted_block", "craft lannelio:corrupted_block minecraft:blaze_powder", "stop");
        assertEquals(4, count(out, "[host] craft -> nothing"), out); // stick, two powders, powder alone, a block without origin
        assertTrue(out.contains("[host] craft -> 1 minecraft:chest \"Chest\" (lannelio:purify)\n[host] Dev selects slot 1: 1 minecraft:chest"), out);
        // The placed chest still holds five diamonds, so purification restored its block entity
        // data and not just the block.
        assertTrue(after(out, "[cmd] /data get block 5 4 5").contains("has the following block data: {Items:[{id:\"minecraft:diamond\",count:5"), out);
    }

    @Test
    void aPlacedLanternProtectsSixteenBlocksUntilItIsRemoved() {
        // The lantern is placed on 2 3 2 so it stands at 2 4 2. One rift opens four blocks away at
        // 2 4 6 and one far off at 40 4 40, and both are set to Age 36000. Creepy sign is tried
        // once with the lantern standing and once after it is replaced by air.
        String out = Play.run(dir, "/gamemode creative", "hold lannelio:stabilizing_lantern", "useon 2 3 2",
                "/lannelio rift spawn 2 4 6", "/lannelio rift spawn 40 4 40", "/data merge block 2 4 6 {Age:36000L}",
                "/data merge block 40 4 40 {Age:36000L}", "/lannelio creepy sign", "wait 700",
                "/setblock 2 4 2 air", "/lannelio creepy sign", "stop");
        // With the lantern standing, the first sign attempt finds no suitable spot.
        assertTrue(after(out, "[cmd] /lannelio creepy sign").contains("[chat] nessun posto adatto"), out);
        int far = 0;
        // Each ten-pixel burst is read as a spot the corruption reached. Its x and z must lie more
        // than 16 blocks from the lantern's centre at 2.5, 2.5, as the far rift does at about 53
        // blocks.
        Matcher m = Pattern.compile("\\[particle] lannelio:glitch_pixel x10 at (\\S+) \\S+ (\\S+)").matcher(out);
        while (m.find()) {
            double x = Double.parseDouble(m.group(1)), z = Double.parseDouble(m.group(2));
            assertTrue(Math.hypot(x - 2.5, z - 2.5) > 16, "corrupted near the lantern: " + m.group()); // the rift beside it spreads nothing
            far++;
        }
        // Requiring at least one burst keeps the distance loop from passing on a log that has
        // none.
        assertTrue(far > 0, out);
        assertTrue(after(out, "[cmd] /setblock 2 4 2 air").contains("[chat] Changed the block"), out);
        // Only the log from the last creepy sign on, after the lantern was removed.
        String again = out.substring(out.lastIndexOf("[cmd] /lannelio creepy sign"));
        assertTrue(again.contains("[chat] ok"), out);
        // The twelve-pixel burst marks where the sign appeared. Flooring each coordinate gives the
        // block to check in the next session.
        Matcher at = Pattern.compile("\\[particle] lannelio:glitch_pixel x12 at (\\S+) (\\S+) (\\S+)").matcher(again);
        assertTrue(at.find(), again);
        String sign = (int) Math.floor(Double.parseDouble(at.group(1))) + " " + (int) Math.floor(Double.parseDouble(at.group(2)))
                + " " + (int) Math.floor(Double.parseDouble(at.group(3)));
        // A fresh session reads the sign's block and rotation from the saved world.
        String check = Play.run(dir, "/execute if block " + sign + " minecraft:oak_sign[rotation=0] run say faces-the-player", "stop");
        assertTrue(check.contains("[chat] [Dev] faces-the-player"), check); // behind the player (yaw 0), its text faces them
    }

    @Test
    void theTitanGrowsCrystalsAndScorchesGroundThatStay() {
        // Resistance amplifier 4 for 1000 seconds covers the player through the 400 ticks of the
        // green moon.
        String first = Play.run(dir, "/effect give @s minecraft:resistance 1000 4", "/lannelio greenmoon start", "wait 400", "stop");
        // The first crystal_rise and laser_impact sounds give the positions. The laser's y is
        // skipped, and the scorched block is looked for at y 3.
        Matcher crystal = Pattern.compile("\\[sound] lannelio:crystal_rise at (\\S+) (\\S+) (\\S+)").matcher(first);
        Matcher laser = Pattern.compile("\\[sound] lannelio:laser_impact at (\\S+) \\S+ (\\S+)").matcher(first);
        assertTrue(crystal.find() && laser.find(), first);
        String c = block(crystal.group(1)) + " " + block(crystal.group(2)) + " " + block(crystal.group(3));
        String s = block(laser.group(1)) + " 3 " + block(laser.group(2));
        // Checking in a second session shows the crystal and scorched ground were saved with the
        // world. The trophy, placed on 4 3 9, must stand at 4 4 9.
        String second = Play.run(dir, "/execute if block " + c + " lannelio:green_crystal run say crystal",
                "/execute if block " + s + " lannelio:scorched_ground run say scorched", "hold lannelio:error_trophy", "useon 4 3 9",
                "/execute if block 4 4 9 lannelio:error_trophy run say trophy", "stop");
        assertTrue(second.contains("[chat] [Dev] crystal"), second);
        assertTrue(second.contains("[chat] [Dev] scorched"), first + second);
        assertTrue(second.contains("[chat] [Dev] trophy"), second);
    }

    /**
     * Math.floor rather than a bare cast, so a negative coordinate such as -0.5 maps to block -1
     * and not 0.
     */
    private static int block(String coordinate) {
        return (int) Math.floor(Double.parseDouble(coordinate));
    }

    @Test
    void aSealClosesARiftAndTheFragmentShowsTheCorruption() {
        // The player holds two seals. The first useon, on plain ground at 5 3 5, must pass. The
        // second, on the rift at 3 4 3, closes it, lowers corruption from 50 to 40 and leaves one
        // seal.
        String out = Play.run(dir, "/lannelio corruption set 50", "/lannelio rift spawn 3 4 3", "hold lannelio:seal 2", "useon 5 3 5",
                "useon 3 4 3", "/lannelio rift list", "/data get entity @s", "hold lannelio:glitch_fragment", "wait 41", "stop");
        assertTrue(out.contains("[host] useon 5, 3, 5 -> pass"), out);
        assertTrue(out.contains("[actionbar] Rift closed. Corruption: 40\n"), out);
        assertTrue(out.contains("[advancement] Dev has made the advancement [Patched]"), out);
        assertTrue(after(out, "[cmd] /lannelio rift list").contains("[chat] Open rifts: 0"), out);
        assertTrue(after(out, "[cmd] /data get entity @s").contains("{id:\"lannelio:seal\",count:1"), out);
        // Holding the fragment for 41 ticks must show the watched corruption reading at least
        // twice.
        assertTrue(count(after(out, "[host] Dev holds lannelio:glitch_fragment"), "[actionbar] Corruption: 40 (watched)") >= 2, out);
    }

    @Test
    void theDiaryOpensAndPagesUnlockUntilAllAreFound() {
        List<String> in = new ArrayList<>(List.of("/gamemode creative", "hold lannelio:glitch_diary", "use", "hold lannelio:diary_page"));
        // Eleven uses of the page item: ten should unlock the ten pages in any order, and the
        // eleventh should report that all are found.
        for (int i = 0; i < 11; i++) in.add("use");
        in.add("stop");
        String out = Play.run(dir, in.toArray(String[]::new));
        String diary = after(out, "[host] Dev holds lannelio:glitch_diary");
        assertTrue(diary.contains("[payload] lannelio:diary -> Dev") && diary.contains("[screen] open DiaryScreen \"Glitch Diary\""), out);
        Set<String> pages = new HashSet<>();
        // Set.add returns false for a page number already seen, so a page reported twice fails at
        // once.
        Matcher m = Pattern.compile("\\[actionbar] Diary page (\\d+) of 10 found!").matcher(out);
        while (m.find()) assertTrue(pages.add(m.group(1)), "page twice: " + m.group(1));
        assertEquals(10, pages.size(), out);
        assertTrue(out.contains("[actionbar] You have already found every diary page."), out);
    }

    @Test
    void gogglesRevealAGrassMonsterAndFullGlitchArmorBlocksGlitchedDamage() {
        // A frame is drawn before the goggles are worn and another after. The four glitch armour
        // pieces then replace them, and a three-second Glitched effect runs for 70 ticks.
        String out = Play.run(dir, "/summon lannelio:grass_monster 3 4 3", "wait 2", "frame",
                "/item replace entity @s armor.head with lannelio:truth_goggles", "frame",
                "/item replace entity @s armor.head with lannelio:glitch_helmet", "/item replace entity @s armor.chest with lannelio:glitch_chestplate",
                "/item replace entity @s armor.legs with lannelio:glitch_leggings", "/item replace entity @s armor.feet with lannelio:glitch_boots",
                "/effect give @s lannelio:glitched 3", "wait 70", "stop");
        assertFalse(after(out, "[cmd] /summon lannelio:grass_monster").contains("[draw] outline"), out);
        assertTrue(after(out, "[cmd] /item replace entity @s armor.head with lannelio:truth_goggles").contains("[draw] outline on lannelio:grass_monster"), out);
        // With the whole set worn, no glitched sound may follow the effect.
        assertFalse(after(out, "[cmd] /effect give @s lannelio:glitched 3").contains("[sound] lannelio:glitched"), out);
    }

    @Test
    void theGlitchSwordSometimesTeleportsWhatItHits() {
        // Forty attacks, eleven ticks apart. Resistance amplifier 4 keeps the zombie standing for
        // all of them.
        List<String> in = new ArrayList<>(List.of("/summon zombie 0 4 2", "/effect give @e[type=zombie] minecraft:resistance 100 4",
                "hold lannelio:glitch_sword"));
        for (int i = 0; i < 40; i++) in.addAll(List.of("attack minecraft:zombie", "wait 11"));
        in.add("stop");
        String out = Play.run(dir, in.toArray(String[]::new));
        int tp = count(out, "[sound] minecraft:item.chorus_fruit.teleport");
        // At one hit in five, 40 hits average 8 teleports, and the 1 to 25 range leaves wide room
        // for chance.
        assertTrue(tp >= 1 && tp <= 25, tp + "\n" + out); // about one hit in five
    }

    @Test
    void theGauntletBlinksForwardAndFailsWithoutASpot() {
        // The first use blinks and the second fails on cooldown. After 61 ticks, looking straight
        // down (pitch 90) fails, then a two-block wall at 0 4 2 and 0 5 2 fails. After ending
        // accept, the cleared path allows a longer blink.
        String out = Play.run(dir, "/gamemode creative", "hold lannelio:glitch_gauntlet", "use", "use", "wait 61",
                "/tp @s 0 4 0 0 90", "use", "/tp @s 0 4 0 0 0", "/setblock 0 4 2 stone", "/setblock 0 5 2 stone", "use",
                "/lannelio ending accept", "/fill 0 4 2 0 5 2 air", "use", "stop");
        // Sounds at the start and end of the first blink run from z 0.5 to 7.5, seven blocks. The
        // last blink reaches 13.5, thirteen blocks.
        assertTrue(out.contains("[sound] lannelio:gauntlet_blink at 0.5 4.5 0.5\n[sound] lannelio:gauntlet_blink at 0.5 4.5 7.5\n"), out);
        assertEquals(3, count(out, "[host] use -> fail"), out); // cooldown, looking down, a wall ahead
        assertEquals(2, count(out, "[sound] lannelio:corrupted_deny"), out);
        assertTrue(after(out, "[cmd] /fill 0 4 2 0 5 2 air").contains("[sound] lannelio:gauntlet_blink at 0.5 4.5 13.5"), out); // ACCEPT range
    }

    @Test
    void aThrownDataBombFreezesMobsNearTheImpact() {
        // Both pigs are slowed so they stay near their spots, 8 and 30 blocks along z. After the
        // throw and 30 ticks, only the nearer one has Data Freeze.
        String out = Play.run(dir, "/gamemode creative", "/summon pig 0 4 8", "/summon pig 0 4 30",
                "/effect give @e[type=pig] minecraft:slowness 100 10", "hold lannelio:data_bomb", "use", "wait 30",
                "/data get entity @e[type=pig,limit=1,sort=nearest]", "/data get entity @e[type=pig,limit=1,sort=furthest]", "stop");
        assertTrue(out.contains("[sound] lannelio:data_bomb_burst"), out);
        assertTrue(after(out, "[cmd] /data get entity @e[type=pig,limit=1,sort=nearest]").contains("{id:\"lannelio:data_freeze\""), out);
        assertFalse(after(out, "[cmd] /data get entity @e[type=pig,limit=1,sort=furthest]").contains("data_freeze"), out);
    }

    @Test
    void compassAndSourceCodeWorkOnlyInTheOverworldAndSourceCodeStartsNewGamePlus() {
        // The source code is used twice before any boss falls: the first use arms it and the
        // second is refused. After the Original Error is summoned and killed and 150 ticks pass,
        // one use arms it again, and a second use ten ticks later starts New Game+ 2. Both items
        // are then tried in the glitch dimension.
        String out = Play.run(dir, "/gamemode creative", "wait 101", "hold lannelio:glitch_compass", "use", "hold lannelio:source_code", "use", "use",
                "/summon lannelio:original_error 5 4 5", "/kill @e[type=lannelio:original_error]", "wait 150",
                "use", "wait 10", "use", "/lannelio corruption get",
                "/execute in lannelio:glitch_dimension run tp @s 0 70 0", "use", "hold lannelio:glitch_compass", "use", "stop");
        assertTrue(out.contains("[actionbar] No big ruin nearby."), out);
        assertEquals(2, count(out, "[actionbar] Use again to recompile the world."), out); // armed, then again after the window closed
        assertEquals(1, count(out, "[actionbar] Nothing to recompile yet"), out); // second use before the boss fell
        assertTrue(out.contains("[title] New Game+ 2"), out);
        assertTrue(after(out, "[cmd] /lannelio corruption get").contains("World corruption: 70/100"), out);
        assertTrue(out.contains("[actionbar] The source code can only be recompiled in the Overworld."), out);
        assertTrue(out.contains("[actionbar] The compass only works in the Overworld."), out);
    }

    @Test
    void tooltipsTheCreativeTabAndEightSpawnEggs() {
        // Each egg is used on the ground at y 3 and z 12, six blocks apart from x -20 to 22.
        String[] eggs = {"glitch_serpent", "corrupted_animal", "ocean_monster", "grass_monster", "observer", "checker_monster", "titan", "corrupted_golem"};
        List<String> in = new ArrayList<>(List.of("/gamemode creative", "tab lannelio:main", "hold lannelio:data_bomb", "tooltip",
                "hold lannelio:code_key", "tooltip"));
        for (int i = 0; i < eggs.length; i++) in.addAll(List.of("hold lannelio:" + eggs[i] + "_spawn_egg", "useon " + (i * 6 - 20) + " 3 12"));
        // Killing each type afterwards must report a kill, which shows its egg spawned it.
        for (String e : eggs) in.add("/kill @e[type=lannelio:" + e + "]");
        in.add("stop");
        String out = Play.run(dir, in.toArray(String[]::new));
        String tab = after(out, "[screen] tab Lannelio (icon lannelio:glitch_fragment): ");
        // The tab's first line, after its ': ' separator, split on spaces must hold 32 item ids.
        assertEquals(32, tab.split("\n")[0].split(": ")[1].split(" ").length, tab);
        for (String e : eggs) {
            assertTrue(tab.contains("lannelio:" + e + "_spawn_egg"), e);
            assertTrue(after(out, "[cmd] /kill @e[type=lannelio:" + e + "]").contains("[chat] Killed "), e + "\n" + out);
        }
        assertTrue(out.contains("[screen] tooltip: Data Bomb | Throw it: everything near the impact gets Data Freeze."), out);
        assertTrue(out.contains("[screen] tooltip: Code Key | Stabilizes the portal"), out);
    }

    @Test
    void glitchedHurtsAtSixtyFortyTwentyDataFreezeHoldsAMobAndBothSurviveARestart() {
        // Three seconds of Glitched is 60 ticks. After 21 ticks, 39 remain, and the pig has taken
        // the hits at 60 and 40 left, going from 10 health to 8. The next read, 50 ticks later,
        // shows the third hit and no effect. A zombie with Data Freeze and a far pig with 30
        // seconds of Glitched are set up for the restart check.
        String first = Play.run(dir, "/summon pig 3 4 -3", "/effect give @e[type=pig] lannelio:glitched 3", "wait 21",
                "/data get entity @e[type=pig,limit=1]", "wait 50", "/data get entity @e[type=pig,limit=1]",
                "/summon zombie 8 4 8", "/effect give @e[type=zombie] lannelio:data_freeze 60", "/summon pig -20 4 -20",
                "/effect give @e[type=pig,sort=furthest,limit=1] lannelio:glitched 30", "wait 60",
                "/data get entity @e[type=zombie,limit=1]", "stop");
        String hp1 = after(first, "[cmd] /data get entity @e[type=pig,limit=1]");
        assertTrue(hp1.contains("Health:8.0d") && hp1.contains("{id:\"lannelio:glitched\",duration:39"), first); // hits at 60 and 40 left
        assertTrue(first.substring(first.indexOf(hp1) + hp1.length()).contains("Health:7.0d,HurtTime:0,DeathTime:0,active_effects:[]"), first);
        assertTrue(after(first, "[cmd] /data get entity @e[type=zombie,limit=1]").contains("Pos:[8.5d,4.0d,8.5d]"), first); // no chase

        // After the restart, 600 ticks minus the first session's 60 and this one's 41 leaves 499,
        // so the remaining duration was saved.
        String second = Play.run(dir, "wait 41", "/data get entity @e[type=zombie,limit=1]", "/data get entity @e[type=pig,limit=1,sort=furthest]", "stop");
        String zombie = after(second, "[cmd] /data get entity @e[type=zombie,limit=1]");
        assertTrue(zombie.contains("Pos:[8.5d,4.0d,8.5d]") && zombie.contains("{id:\"lannelio:data_freeze\""), second);
        String pig = after(second, "[cmd] /data get entity @e[type=pig,limit=1,sort=furthest]");
        assertTrue(pig.contains("{id:\"lannelio:glitched\",duration:499") && pig.contains("Health:4.0d"), second); // 7, then hits at 540, 520, 500
    }
}
