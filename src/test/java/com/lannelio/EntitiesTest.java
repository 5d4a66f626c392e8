/*
 * Checks each of the mod's entities by running short scripted sessions through `Play.run`, each
 * built by `lines` from the shared `START` script followed by the test's own steps. Results are
 * read from the transcript: sounds, boss-bar and title lines, animation frames, and entity data
 * printed by `/data get`. The index passed to `value` follows the order of those dumps in the
 * output. Tests that check persistence run `Play.run` twice on the same directory, so the second
 * run loads what the first saved. Other tests use a subdirectory to get a second, unrelated world.
 */
package com.lannelio;

import static com.lannelio.StoryTest.START;
import static com.lannelio.Play.count;
import static com.lannelio.StoryTest.lines;
import static com.lannelio.StoryTest.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J46-J55: the mod's twelve entities, spawned, ticked, saved and loaded in the stand-in host. */
class EntitiesTest {
    /**
     * An instance field, so each test gets a new empty directory and a new world.
     */
    @TempDir Path dir;

    @Test
    void serpentBiteGivesGlitched() {
        // The 60-tick wait gives the serpent time to reach and bite; the player's data is dumped
        // afterwards so the effect can be seen.
        String out = Play.run(dir, lines(START, "/summon lannelio:glitch_serpent 0.5 4 4.5", "wait 60",
                "/data get entity Dev"));
        assertTrue(out.contains("[sound] lannelio:serpent_bite"), out);
        assertTrue(out.contains("active_effects:[{id:\"lannelio:glitched\""), out);
        assertTrue(out.contains("[advancement] Dev has made the advancement [Glitched]"), out);
    }

    @Test
    void corruptedAnimalKeepsTheOriginalHuntsAndHealsBackAfterRepair() {
        // Eleven red sheep in a row along z -6.5; "(i - 5) + \".5\"" gives x = -5.5 for i = 0, 0.5
        // for i = 5 and 5.5 for i = 10.
        String[] sheep = new String[11];
        for (int i = 0; i < sheep.length; i++) {
            sheep[i] = "/summon minecraft:sheep " + (i - 5) + ".5 4 -6.5 {Color:\"red\"}";
        }
        // The first `corruptanimals 8` catches only the sheep at 3.5 3.5. The wider radius-16 call
        // then catches the eleven in the row. After `ending repair`, the 2400-tick wait lets the
        // corrupted animals turn back.
        String out = Play.run(dir, lines(START, "/summon minecraft:sheep 3.5 4 3.5 {Color:\"red\"}",
                "/lannelio corruptanimals 8", "/data get entity @e[type=lannelio:corrupted_animal,limit=1]",
                "wait 60", "/data get entity Dev", "/gamemode creative", sheep, "/lannelio corruptanimals 16",
                "/lannelio ending repair", "wait 2400", "/data get entity @e[type=minecraft:sheep,limit=1]"));
        // One reply per call: 1 from the first conversion, 11 from the row.
        assertTrue(out.contains("animali corrotti: 1") && out.contains("animali corrotti: 11"), out);
        // The corrupted animal's data stores the original type and the original entity data,
        // including the color.
        assertTrue(out.contains("Variant:2,OriginalType:\"minecraft:sheep\",OriginalData:{")
                && out.contains("Color:\"red\"}}"), out);
        // Index 1 is the player's Health, because the corrupted animal's dump comes first. A value
        // other than 20.0 shows the animal attacked.
        assertNotEquals("20.0", value(out, "Health", 1), out);
        // on the REPAIR line some of the twelve turned back into the red sheep they were
        assertTrue(out.contains("Sheep has the following entity data") && "red".equals(value(out, "Color", 1)), out);
    }

    @Test
    void oceanMonsterGrabsASwimmerLetsGoAfter60TicksOrWhenHitAndBreathes() {
        // a channel two blocks wide; the player, looking down it, has the wall behind
        String out = Play.run(dir, lines(START, "/fill 0 0 0 1 3 12 minecraft:water", "/tp Dev 0.5 1 0.5 0 45",
                "/summon lannelio:ocean_monster 1.0 1 6.0", "wait 60", "frame",
                "/data get entity @e[type=lannelio:ocean_monster,limit=1]", "/data get entity Dev", "wait 70", "frame",
                "/kill @e[type=lannelio:ocean_monster]", "/tp Dev 0.5 1 0.5 0 45",
                "/summon lannelio:ocean_monster 1.0 1 5.0", "wait 40", "frame", "attack lannelio:ocean_monster",
                "wait 2", "frame"));
        // Each `frame` prints one animation line, so four frames split the text into five parts,
        // part 0 being everything before the first.
        String[] frames = out.split("animation lannelio:ocean_monster main=");
        assertEquals(5, frames.length, out);
        // The first monster grabs within 60 ticks and has let go 70 ticks later, past its 60-tick
        // hold. The second grabs within 40 ticks and lets go 2 ticks after being hit.
        assertTrue(frames[1].startsWith("grab") && !frames[2].startsWith("grab"), out);
        assertTrue(frames[3].startsWith("grab") && !frames[4].startsWith("grab"), out);
        // Exactly one grab sound per monster; a second grab by the same monster would add a third.
        assertEquals(2, count(out, "[sound] lannelio:ocean_grab"), out);
        // under water the swimmer lost air, the monster did not
        assertEquals("300", value(out, "Air", 0), out);
        // Index 1 is the player's Air, because the monster was dumped first.
        assertTrue(Integer.parseInt(value(out, "Air", 1)) < 300, out);
    }

    /**
     * The same attribute query is used at several points in the grass-monster runs.
     */
    private static final String SPEED = "/attribute Dev minecraft:generic.movement_speed get";

    @Test
    void grassMonsterBitesAndHoldsWhoeverStepsOnItAndPutsTheGrassBack() {
        // The grass block at 3 3 3 is removed and the planted monster summoned in its place. The
        // player is put on top, and after 25 ticks speed and jump are read. 25 more ticks later
        // speed is read again. After the kill, the block is tested for grass.
        String out = Play.run(dir, lines(START, "/setblock 3 3 3 minecraft:air",
                "/summon lannelio:grass_monster 3.5 3 3.5 {Planted:1b}", "wait 2", "/tp Dev 3.5 4 3.5", "wait 25",
                "/data get entity Dev", SPEED, "/attribute Dev minecraft:generic.jump_strength get", "wait 25", SPEED,
                "/kill @e[type=lannelio:grass_monster]", "wait 25",
                "/execute if block 3 3 3 minecraft:grass_block run say grass-back"));
        // At least two chomps show that it bit more than once during the hold.
        assertTrue(out.contains("[sound] lannelio:grass_reveal") && count(out, "[sound] lannelio:grass_chomp") >= 2, out);
        // held (speed and jump cancelled) and chewed, then let go after 40 ticks
        assertTrue(out.contains("generic.movement_speed for Dev is 0.0") && out.contains("generic.jump_strength for Dev is 0.0"), out);
        assertFalse("20.0".equals(value(out, "Health", 0)), out);
        // Read after 50 ticks on the monster; 0.1 shows the hold has ended.
        assertTrue(out.contains("generic.movement_speed for Dev is 0.1"), out);
        assertTrue(out.contains("[chat] [Dev] grass-back"), out);
        // a held player who leaves comes back free: the hold is not saved with them
        String rejoin = Play.run(dir.resolve("rejoin"), lines(START, "/setblock 3 3 3 minecraft:air",
                "/summon lannelio:grass_monster 3.5 3 3.5 {Planted:1b}", "wait 2", "/tp Dev 3.5 4 3.5", "wait 5",
                "quit Dev", "wait 5", "join Dev", "/tp Dev 30 4 30", "wait 5", SPEED));
        assertTrue(rejoin.contains("generic.movement_speed for Dev is 0.1"), rejoin);
    }

    @Test
    void checkerMonsterWearsAGlitchNameAndReassemblesBehindItsTarget() {
        // A stone platform at y 8 covering x -2..2 and z -3..2 holds the player at 0.5 9 0.5. The
        // monster starts below the platform at z 8.5, and 135 ticks give it time to move.
        String out = Play.run(dir, lines(START, "/fill -2 8 -3 2 8 2 minecraft:stone", "/tp Dev 0.5 9 0.5",
                "/summon lannelio:checker_monster 0.5 4 8.5", "wait 135",
                "/data get entity @e[type=lannelio:checker_monster,limit=1]"));
        String name = value(out, "CustomName", 0);
        // `[ -~]*` matches only printable ASCII, so a name such as "Steve" would fail; the name
        // must contain some other character.
        assertTrue(name != null && !name.matches("[ -~]*") && out.contains("CustomNameVisible:1b"), out);
        // it decomposes below the platform and reappears on it, behind the player (who looks along +z)
        assertTrue(out.contains("[sound] lannelio:checker_teleport at 0.5 9.5 -1.5"), out);
        // An earlier teleport sound, the one when it breaks apart below, must come before the one
        // on the platform.
        assertTrue(out.indexOf("[sound] lannelio:checker_teleport") < out.indexOf("checker_teleport at 0.5 9.5"), out);
    }

    @Test
    void titanLandsFiresScorchesWithGriefingGrowsCrystalsAndDropsItsCore() {
        // Griefing is off for the first 340 ticks and on for the next 145, so ground at -1 3 0 can
        // be scorched only in the second stretch. 340 + 145 + 15 gives the age of 500 ticks at the
        // kill.
        String out = Play.run(dir, lines(START, "/gamerule mobGriefing false", "/lannelio corruption set 40",
                "/lannelio greenmoon start", "/tp @e[type=lannelio:titan] 20.5 36 0.5", "wait 340",
                "/execute if block -1 3 0 lannelio:scorched_ground run say scorched-off",
                "/gamerule mobGriefing true", "/tp Dev 0.5 4 0.5", "wait 145",
                "/execute if block -1 3 0 lannelio:scorched_ground run say scorched-on",
                "/data get entity Dev", "/data get entity @e[type=lannelio:titan,limit=1]", "wait 15", // killed at age 500
                "/kill @e[type=lannelio:titan]", "wait 5", "/lannelio greenmoon status",
                "/data get entity @e[type=minecraft:item,limit=1]", "/data get entity @e[type=lannelio:sky_rift,limit=1]",
                "/lannelio corruption get", "wait 60"));
        // One sound from each stage of the titan's attack.
        for (String s : new String[] {"titan_roar", "crystal_rise", "titan_charge", "titan_laser", "titan_recharge"}) {
            assertTrue(out.contains("[sound] lannelio:" + s), s + "\n" + out);
        }
        assertFalse(out.contains("[Dev] scorched-off"), out);
        assertTrue(out.contains("[chat] [Dev] scorched-on"), out);
        // Index 0 is the player, who is dumped before the titan.
        assertEquals("8.0", value(out, "Health", 0), out);
        // `(?s)` lets `.` cross lines; the titan's `Crystals` list must start with an int array.
        assertTrue(out.matches("(?s).*Crystals:\\[\\[I;.*"), out);
        // death: crystals shatter, core drops, rift turns into a portal, corruption 40 - 25
        assertTrue(out.contains("[sound] minecraft:block.amethyst_cluster.break"), out);
        assertTrue(out.contains("titan defeated true, portal minecraft:overworld"), out);
        assertTrue(out.contains("Item:{id:\"lannelio:titan_core\"") && out.contains("State:1,Exit:0b"), out);
        assertTrue(out.contains("World corruption: 15/100"), out);
        // the body goes on an age that is a multiple of 20, and no viewer comes back to its bar
        int hidden = out.lastIndexOf("[hud] bossbar Titan hidden from Dev");
        assertTrue(hidden > out.indexOf("[cmd] /kill @e[type=lannelio:titan]") && !out.substring(hidden).contains("bossbar Titan shown"), out);
    }

    @Test
    void titanTakesATenthOfTheDamageExceptWhileRechargingAndNoneInTheSky() {
        String titan = "@e[type=lannelio:titan,limit=1]";
        // Four 100-point hits, one with the titan's stored state and one each after forcing states
        // 1, 4 and 5. The 11-tick waits let the previous hit's hurt time pass, so each hit is
        // judged on its own.
        String out = Play.run(dir, lines(START, "/lannelio greenmoon start", "/damage " + titan + " 100",
                "/data merge entity " + titan + " {TitanState:1}", "/damage " + titan + " 100", "wait 11",
                "/data merge entity " + titan + " {TitanState:4}", "/damage " + titan + " 100", "wait 11",
                "/data merge entity " + titan + " {TitanState:5}", "/damage " + titan + " 100",
                "/data get entity " + titan));
        // Two hits refused and two applied; the final Health of 190.0 reflects the two applied
        // hits together.
        assertEquals(2, count(out, "Target either cannot take damage"), out);
        assertEquals(2, count(out, "Applied 100.0 damage to Titan"), out);
        assertEquals("190.0", value(out, "Health", 0), out);
    }

    @Test
    void skyRiftClosesAndGoesWithoutMoonOrTitanWhileAPortalStays() {
        // `sort=nearest` and `sort=furthest` tell the two rifts apart by distance from where the
        // command runs.
        String near = "/data get entity @e[type=lannelio:sky_rift,limit=1,sort=nearest]";
        String out = Play.run(dir, lines(START, "/summon lannelio:sky_rift 0.5 10 8.5",
                "/summon lannelio:sky_rift 8.5 10 8.5 {State:1}", "wait 90", near,
                "/data get entity @e[type=lannelio:sky_rift,limit=1,sort=furthest]", "wait 20", near, "wait 70",
                "/execute as @e[type=lannelio:sky_rift] run say rift"));
        // Near rift, far rift, then the near one again 20 ticks later: states 0, 1 and 2 in dump
        // order.
        assertEquals("[0, 1, 2]", java.util.Arrays.toString(new String[] {value(out, "State", 0),
            value(out, "State", 1), value(out, "State", 2)}), out);
        // the open rift is gone after closing; the portal is still there
        assertEquals(1, count(out, "[Sky Rift] rift"), out);
    }

    @Test
    void originalErrorPhaseFollowsHealthAndItsCopiesDodgeHits() {
        String boss = "@e[type=lannelio:original_error,limit=1]";
        // The two `/damage` calls from 600 lead to the split. The copies are made to speak and one
        // is attacked. Two more hits reach the last phase, and the final check tests that no
        // copies remain.
        String out = Play.run(dir, lines(START, "/gamemode creative", "/summon lannelio:original_error 0.5 4 6.5",
                "/data get entity " + boss, "/damage " + boss + " 200", "wait 11", "/data get entity " + boss,
                "/damage " + boss + " 4", "wait 11", "/data get entity " + boss,
                "/execute as @e[type=lannelio:error_copy] run say copy", "attack lannelio:error_copy",
                "/damage " + boss + " 197", "wait 11", "/data get entity " + boss,
                "/damage " + boss + " 1", "wait 25", "/data get entity " + boss,
                "/execute if entity @e[type=lannelio:error_copy] run say copies-left"));
        assertTrue(out.contains("Original Error has the following") && out.contains("CustomName:\"Original Error\""), out);
        assertTrue(out.contains("max_health\",base:600.0d") && out.contains("attack_damage\",base:8.0d"), out);
        // 600 -> 400 melee, 396 split, 199 split, 198 corrupt
        String[] phases = {value(out, "BossPhase", 0), value(out, "BossPhase", 1), value(out, "BossPhase", 2),
            value(out, "BossPhase", 3), value(out, "BossPhase", 4)};
        assertEquals("[1, 1, 2, 2, 3]", java.util.Arrays.toString(phases), out);
        // Each copy runs `say` once, so the count equals the number of copies.
        assertEquals(3, count(out, "] copy"), out);
        // the copy refuses the hit and jumps away (a second split sound after the one of phase 2)
        assertTrue(out.contains("attack lannelio:error_copy -> false") && count(out, "[sound] lannelio:error_split") >= 2, out);
        // After the last phase has begun, no copy is left.
        assertFalse(out.contains("[Dev] copies-left"), out);
        // a restart in the split phase keeps it: no second split, still the three copies
        Path restart = dir.resolve("restart");
        // 204 damage from 600 leaves 396, inside the split phase. The run stops, and the second
        // run on the same directory loads that state.
        Play.run(restart, lines(START, "/gamemode creative", "/summon lannelio:original_error 0.5 4 6.5",
                "/damage " + boss + " 204", "wait 11", "stop"));
        String again = Play.run(restart, "wait 11", "/execute as @e[type=lannelio:error_copy] run say copy", "stop");
        // Still three copies and no split sound: the loaded boss does not split again.
        assertEquals(3, count(again, "] copy"), again);
        assertFalse(again.contains("lannelio:error_split"), again);
    }

    @Test
    void corruptedGolemShowsItsBossBarDrainsWaterAndDropsItsHeart() {
        // A stone roof at y 12 covers the area. One 3×3 pool lies at x 3..5, z 8..10, and one row
        // at x 13..15, z 8. The golem stands at 0.5 4 8.5, and its effect is checked at 4 4 9, 13
        // 4 8, 14 4 8 and 15 4 8.
        String out = Play.run(dir, lines(START, "/lannelio corruption set 50", "/fill -20 12 -20 20 12 20 minecraft:stone",
                "/fill 3 4 8 5 4 10 minecraft:water", "/fill 13 4 8 15 4 8 minecraft:water",
                "/summon lannelio:corrupted_golem 0.5 4 8.5", "wait 25",
                "/execute if block 4 4 9 minecraft:air run say drained-in",
                "/execute if block 13 4 8 minecraft:air run say drained-in",
                "/execute if block 14 4 8 minecraft:stone run say sealed-edge",
                "/execute if block 15 4 8 minecraft:water run say water-out",
                "/kill @e[type=lannelio:corrupted_golem]", "wait 25", "/data get entity @e[type=minecraft:item,limit=1]",
                "/lannelio corruption get"));
        assertTrue(out.contains("[hud] bossbar Corrupted Golem shown to Dev"), out);
        // under a roof the water around it dries up inside and turns to stone on the box's shell
        assertEquals(2, count(out, "[Dev] drained-in"), out);
        assertTrue(out.contains("[Dev] sealed-edge") && out.contains("[Dev] water-out"), out);
        assertTrue(out.contains("[hud] bossbar Corrupted Golem hidden from Dev"), out);
        // Corruption drops from 50 to 40, so the kill takes 10.
        assertTrue(out.contains("Item:{id:\"lannelio:golem_heart\"") && out.contains("World corruption: 40/100"), out);
    }

    @Test
    void dataBombFreezesMobsAroundItsImpactButNotPlayers() {
        String out = Play.run(dir, lines(START, "/gamemode creative", "/summon lannelio:glitch_serpent 0.5 4 8.5",
                "/summon lannelio:glitch_serpent 0.5 4 20.5", "/tp Dev 2.5 4 8.5",
                "/summon lannelio:data_bomb 0.5 7 8.5", "wait 25",
                "/data get entity @e[type=lannelio:glitch_serpent,limit=1,sort=nearest]",
                "/data get entity @e[type=lannelio:glitch_serpent,limit=1,sort=furthest]", "/data get entity Dev",
                "/execute if entity @e[type=lannelio:data_bomb] run say bomb"));
        // No "bomb" line means the bomb entity is gone after its burst.
        assertTrue(out.contains("[sound] lannelio:data_bomb_burst") && !out.contains("[Dev] bomb"), out);
        // the serpent under the impact is frozen; the one 12 blocks off and the player 2 blocks off are not
        assertEquals(1, count(out, "active_effects:[{id:\"lannelio:data_freeze\""), out);
    }

    @Test
    void everyEntityKeepsItsDataAcrossARestart() {
        // First run: builds and saves one of each entity; the titan comes from the green moon and
        // the observer from its command.
        Play.run(dir, lines(START, "/lannelio greenmoon start", "/tp @e[type=lannelio:titan] 0.5 36 30.5",
                "/summon lannelio:glitch_serpent 0.5 4 6.5", "/summon minecraft:sheep 2.5 4 4.5 {Color:\"red\"}",
                "/lannelio corruptanimals 5", "/summon lannelio:ocean_monster -2.5 4 6.5",
                "/summon lannelio:grass_monster 4.5 3 6.5 {Planted:1b,Cooldown:7}",
                "/summon lannelio:checker_monster -4.5 4 6.5", "/summon lannelio:original_error 6.5 4 9.5",
                "/summon lannelio:error_copy -6.5 4 9.5", "/summon lannelio:corrupted_golem 0.5 4 12.5",
                "/summon lannelio:data_bomb 0.5 20 3.5", "/lannelio observer 10", "wait 1"));
        // Twelve names, one `/data get` each, run in a second session that loads the saved world.
        String[] types = {"titan", "sky_rift", "glitch_serpent", "corrupted_animal", "ocean_monster", "grass_monster",
            "checker_monster", "original_error", "error_copy", "corrupted_golem", "data_bomb", "observer"};
        String[] input = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            input[i] = "/data get entity @e[type=lannelio:" + types[i] + ",limit=1]";
        }
        String out = Play.run(dir, input);
        // Every one of the twelve dumps was found after the reload.
        assertEquals(12, count(out, "has the following entity data"), out);
        // One stored field per kind of entity, checked in the reloaded dumps.
        for (String kept : new String[] {"TitanState:0,GroundY:4.0d", "MoonSummoned:1b", "State:0,Exit:0b",
            "OriginalType:\"minecraft:sheep\"", "Color:\"red\"", "Planted:1b", "TeleportCooldown:", "BossPhase:1",
            "Sealed:1b", "Watched:[I;"}) {
            assertTrue(out.contains(kept), kept + "\n" + out);
        }
        // The grass monster was saved with `Cooldown` 7. One tick may have counted it down to 6
        // before the save, so both values are accepted.
        assertTrue(out.matches("(?s).*Cooldown:[67],Planted.*"), out);
    }
}
