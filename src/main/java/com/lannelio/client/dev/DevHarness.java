/*
 * Runs an unattended client session from a script. When the lannelio.harness system property names
 * a known scenario, init fills the shared STEPS deque and hooks tick onto the client post-tick
 * event. From then on tick takes steps off the head in order, at most one per tick. Each step
 * pairs a readiness predicate, tested every tick until it passes, with an action that runs once.
 * sleep steps stall the queue through the wait counter, and shot and quit add a screenshot and the
 * shutdown. Scenario methods only enqueue, and cmd resolves $X/$Y/$Z against base when a step
 * runs, so a step that moves base affects every later command.
 */
package com.lannelio.client.dev;

import com.lannelio.Lannelio;
import com.lannelio.client.config.LannelioConfigScreen;
import com.lannelio.client.diary.DiaryScreen;
import com.lannelio.client.ending.EndingChoiceScreen;
import com.lannelio.client.film.FilmScreen;
import com.lannelio.client.fx.ScreenFlicker;
import com.lannelio.client.hud.JumpscareOverlay;
import com.lannelio.client.intro.IntroScreen;
import com.lannelio.client.moon.GreenMoonClient;
import com.lannelio.core.StoryRules;
import com.lannelio.entity.CorruptedGolem;
import com.lannelio.entity.Titan;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModParticles;
import com.lannelio.world.GlitchDimension;
import com.lannelio.world.LannelioWorldData;

import dev.architectury.event.events.client.ClientTickEvent;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1132;
import net.minecraft.class_1268;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_418;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_457;
import net.minecraft.class_5498;
import net.minecraft.class_5676;
import net.minecraft.class_6544;

/**
 * Autopilot di verifica: attivo solo con -Dlannelio.harness, esegue
 * scenari e scatta screenshot.
 */
public final class DevHarness {
    private DevHarness() {
    }

    /**
     * One unit of the script. name appears only in log lines, ready is tested on each tick until
     * it returns true, and action then runs exactly once. A predicate may have side effects, as
     * the ruins placement steps do, because tick stops testing it as soon as it returns true.
     */
    private record Step(String name, Predicate<class_310> ready, Consumer<class_310> action) {
    }

    /**
     * FIFO queue that the chosen scenario method fills during init and tick drains from the head.
     * Only scenario methods call then, sleep, shot, quit, cmds and backToOverworld, so no action
     * adds steps while the queue is running.
     */
    private static final Deque<Step> STEPS = new ArrayDeque<>();
    /**
     * Ticks still to skip before the queue is examined again. A sleep step's action sets it, and
     * the start of tick counts it down, so no predicate is tested while it is positive.
     */
    private static int wait = 0;
    /**
     * Counts consecutive ticks on which the head step failed its ready test. It only throttles the
     * progress log, and it is reset to zero when a step finally runs.
     */
    private static int waiting = 0;
    /**
     * Set when the scenario name ends in :clean. While it is true, tick writes true into
     * field_1690.field_1842 on every tick, not once, so any later change to that option is
     * overwritten on the next tick.
     */
    private static boolean clean = false;

    /**
     * Does nothing when the property is missing or blank. Otherwise the value is the scenario
     * name, optionally followed by :clean. The matching scenario method queues its steps, and only
     * then is tick registered, so an unknown name leaves the client unchanged apart from one error
     * log.
     */
    public static void init() {
        String scenario = System.getProperty("lannelio.harness");
        if (scenario == null || scenario.isBlank()) {
            return;
        }
        // Drops the six characters of ":clean", so "story:clean" becomes "story". The suffix is
        // recognised only at the end, so "clean:story" falls through to the unknown-scenario
        // branch.
        if (scenario.endsWith(":clean")) {
            clean = true;
            scenario = scenario.substring(0, scenario.length() - 6);
        }
        Lannelio.LOGGER.info("[harness] scenario {}", scenario);
        // Each branch only enqueues steps and returns at once. Nothing in the world changes until
        // tick starts consuming the queue.
        switch (scenario) {
            case "intro" -> introScenario();
            case "nointro" -> noIntroScenario();
            case "spectacle" -> spectacleScenario();
            case "corrdist" -> corruptedDistanceScenario();
            case "story" -> storyScenario();
            case "glitchsound" -> glitchSoundScenario();
            case "guide" -> guideScenario();
            case "fixes" -> fixesScenario();
            case "ruins" -> ruinsScenario();
            case "film" -> filmScenario();
            case "config" -> configScenario();
            case "showcase" -> showcaseScenario();
            case "greenmoon" -> greenMoonScenario();
            case "finale" -> finaleScenario();
            case "monsters" -> monstersScenario();
            case "mpintro" -> mpIntroScenario();
            case "mpjoin" -> mpJoinScenario();
            // Returning here skips the registration below, so the tick hook is never installed for
            // an unrecognised name and STEPS stays empty.
            default -> {
                Lannelio.LOGGER.error("[harness] scenario sconosciuto {}", scenario);
                return;
            }
        }
        // Registered after the queue is full, on the library's post-tick client event, so the
        // first step is considered at the end of the first client tick after init.
        ClientTickEvent.CLIENT_POST.register(DevHarness::tick);
    }

    /**
     * Called once per client tick. Screen cleanup runs first and also runs during sleeps and while
     * a step is still waiting. The wait counter is consumed next, and then at most one step is
     * tested and possibly run. As a result, two consecutive then steps whose predicates are
     * already true run on two successive ticks, not on the same one.
     */
    private static void tick(class_310 mc) {
        if (clean) {
            mc.field_1690.field_1842 = true;
        }
        // pulizia delle schermate che capitano sul percorso
        if (mc.field_1755 instanceof class_433) {
            mc.method_1507(null);
        }
        // A class_418 screen is handled only while field_1724 exists. method_7331 is called on
        // field_1724 before the screen is cleared, so the script can keep going after that screen
        // appears mid-run.
        if (mc.field_1755 instanceof class_418 && mc.field_1724 != null) {
            mc.field_1724.method_7331();
            mc.method_1507(null);
        }
        // Timing example: a sleep(40) action sets wait to 40 on tick N. Ticks N+1 to N+40 only
        // decrement it, and the next step is tested on tick N+41.
        if (wait > 0) {
            wait--;
            return;
        }
        // peek instead of poll keeps the step at the head until its predicate passes. An empty
        // queue leaves tick idle but still registered, so the screen cleanup keeps running after
        // the last step.
        Step step = STEPS.peek();
        if (step == null) {
            return;
        }
        if (!step.ready.test(mc)) {
            waiting++;
            // Logs the blocked step and the class of field_1755 at every 200th failed tick (200,
            // 400 and so on). A predicate that never passes shows up in the log without flooding
            // it. No step has a timeout, so such a step stalls the script indefinitely.
            if (waiting % 200 == 0) {
                Lannelio.LOGGER.info("[harness] in attesa di '{}', schermata {}", step.name,
                        mc.field_1755 == null ? "nessuna" : mc.field_1755.getClass().getName());
            }
            return;
        }
        // The counter is reset and the step is removed before its action runs. Each action
        // therefore runs once, and a step whose action throws is already gone from the queue.
        waiting = 0;
        STEPS.poll();
        Lannelio.LOGGER.info("[harness] step {}", step.name);
        step.action.accept(mc);
    }

    /**
     * Appends to the tail. Sequencing comes from call order alone: the order of then, sleep, shot
     * and cmds calls in a scenario is the order in which things happen.
     */
    private static void then(String name, Predicate<class_310> ready, Consumer<class_310> action) {
        STEPS.add(new Step(name, ready, action));
    }

    /**
     * Adds an always-ready step whose action only sets wait. The pause starts when the queue
     * reaches this step, not when sleep is called. Reaching the step costs one tick of its own on
     * top of the requested count.
     */
    private static void sleep(int ticks) {
        STEPS.add(new Step("sleep " + ticks, mc -> true, mc -> wait = ticks));
    }

    /**
     * Adds an always-ready step that passes field_1697, the file name harness_<name>.png and
     * method_1522() to class_318.method_22690, and logs the message text that call reports. The
     * capture happens on the tick the step runs, so it shows whatever the earlier steps and sleeps
     * have left on screen.
     */
    private static void shot(String name) {
        then("screenshot " + name, mc -> true, mc -> class_318.method_22690(mc.field_1697, "harness_" + name + ".png",
                mc.method_1522(), msg -> Lannelio.LOGGER.info("[harness] {}", msg.getString())));
    }

    /**
     * Final step of every scenario: logs the [harness] DONE marker, then calls method_1592 on the
     * client.
     */
    private static void quit() {
        then("quit", mc -> true, mc -> {
            Lannelio.LOGGER.info("[harness] DONE");
            mc.method_1592();
        });
    }

    // -- palco: i comandi usano $X $Y $Z (con scostamenti opzionali, es. $X+3 o $Z-3.5),
    // sostituiti con le coordinate di base. Così lo stesso script vale in ogni posto.
    private static class_2338 base = class_2338.field_10980;

    /**
     * Sends one command to the integrated server returned by method_1576, after placeholder
     * substitution. Each $X, $Y or $Z, with an optional signed offset, becomes the matching
     * coordinate of base plus that offset. base is read when cmd is called, which is when the step
     * executes, not when the scenario was built. With no integrated server the command is dropped
     * without any log.
     */
    private static void cmd(class_310 mc, String command) {
        class_1132 server = mc.method_1576();
        if (server == null) {
            return;
        }
        // Group 1 captures the axis letter, and the optional group 2 captures a signed integer or
        // decimal offset. A $ followed by any other character does not match and passes through
        // unchanged via appendTail.
        Matcher m = Pattern
                .compile("\\$([XYZ])([+-]\\d+(?:\\.\\d+)?)?").matcher(command);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int axis = switch (m.group(1)) {
                case "X" -> base.method_10263();
                case "Y" -> base.method_10264();
                default -> base.method_10260();
            };
            // Worked example with base (100, 64, -20). "$X+3" gives 100 + 3 = 103, "$Y" gives 64
            // because there is no offset, and "$Z-3.5" gives -20 - 3.5 = -23.5. Double.parseDouble
            // accepts the leading plus sign.
            double v = axis + (m.group(2) == null ? 0 : Double.parseDouble(m.group(2)));
            // Whole values are written as integers, so block commands receive "103" rather than
            // "103.0". Fractional values keep their decimals, as in "-23.5". The replacement
            // contains only digits, a sign and a point, so appendReplacement finds no group
            // references in it.
            m.appendReplacement(sb, v == Math.floor(v)
                    ? Long.toString((long) v) : Double.toString(v));
        }
        m.appendTail(sb);
        String c = sb.toString();
        // Queues the command with execute instead of running it on this thread, using
        // method_3739() as the source. It runs later on the server thread, in the order cmd was
        // called, and the client may not see its effect on the tick that queued it. That is why
        // most command steps are followed by a sleep.
        server.execute(() -> server.method_3734()
                .method_44252(server.method_3739(), c));
    }

    /**
     * Packs several commands into one always-ready step. All of them are substituted and submitted
     * on the same tick, in array order, against the value base has at that moment.
     */
    private static void cmds(String name, String... commands) {
        then(name, mc -> true, mc -> {
            for (String c : commands) {
                cmd(mc, c);
            }
        });
    }

    /** Coordinate relative nella forma "~dx ~dy ~dz". */
    private static String rel(int dx, int dy, int dz) {
        return "~" + dx + " ~" + dy + " ~" + dz;
    }

    /**
     * Shared prelude. It waits for field_1724 and an empty field_1755, clears
     * field_1690.field_1837 and empties the head armour slot. It teleports to the fixed point 263
     * 120 24 in minecraft:overworld only when the client world key is not class_1937.field_25179.
     */
    private static void backToOverworld() {
        then("overworld", mc -> mc.field_1724 != null && mc.field_1755 == null, mc -> {
            mc.field_1690.field_1837 = false;
            cmd(mc, "item replace entity @p armor.head with minecraft:air");
            if (mc.field_1687.method_27983() != class_1937.field_25179) {
                cmd(mc, "execute in minecraft:overworld run tp @p 263 120 24");
            }
        });
        // Holds the queue until the client world key equals class_1937.field_25179 and no screen
        // is open, so the cross-dimension teleport has landed before anything that follows. The
        // 40-tick sleep after it gives the world time to settle.
        then("wait overworld", mc -> mc.field_1687 != null
                && mc.field_1687.method_27983() == class_1937.field_25179
                && mc.field_1755 == null, mc -> {
        });
        sleep(40);
    }

    /**
     * Showcase run. It fixes base from the player's position, then builds a flat stage in front of
     * the player. The stage is filled with mod entities (most summoned with NoAI:1b) and blocks
     * run through lannelio corrupt. The same set is photographed from several teleported
     * viewpoints by day and night, and the run ends in survival for the effect and item shots.
     */
    private static void showcaseScenario() {
        backToOverworld();
        then("in world", mc -> mc.field_1724 != null && mc.field_1755 == null, mc -> {
            mc.field_1690.field_1837 = false;
            // base is the player's block position passed through method_33096(180). Every
            // placeholder in later steps of this scenario resolves against it, so the whole stage
            // follows the player's starting column.
            base = mc.field_1724.method_24515().method_33096(180);
            Lannelio.LOGGER.info("[harness] base {}", base);
        });
        sleep(20);
        // Layout relative to base: dirt at Y-2 and grass at Y-1 over X-14..X+14 and Z-6..Z+18,
        // which is 29 by 25 columns. Eleven layers, Y to Y+10, are then cleared to air, so
        // anything placed at $Y stands on the grass. The commands are submitted one by one in this
        // order, so the air fill always follows the floor fills. The final tp puts the player at
        // X+0.5, Z-3.5, centred on a block just behind base.
        cmds("stage",
                "gamerule doDaylightCycle false",
                "gamerule doWeatherCycle false",
                "weather clear",
                "gamerule doMobSpawning false",
                "kill @e[type=!player]",
                "kill @e[type=item]",
                "gamemode creative @p",
                "fill $X-14 $Y-2 $Z-6 $X+14 $Y-2 $Z+18 minecraft:dirt",
                "fill $X-14 $Y-1 $Z-6 $X+14 $Y-1 $Z+18 minecraft:grass_block",
                "fill $X-14 $Y $Z-6 $X+14 $Y+10 $Z+18 minecraft:air",
                // albero di contorno
                "setblock $X+9 $Y $Z+14 minecraft:oak_log",
                "setblock $X+9 $Y+1 $Z+14 minecraft:oak_log",
                "fill $X+8 $Y+2 $Z+13 $X+10 $Y+3 $Z+15 minecraft:oak_leaves[persistent=true]",
                // --- bug world ---
                "lannelio rift spawn $X $Y $Z+10",
                // blocchi prima e dopo la corruzione
                "setblock $X-5 $Y $Z+7 minecraft:chest[facing=south]",
                "setblock $X-4 $Y $Z+7 minecraft:furnace[facing=south]",
                "setblock $X-3 $Y $Z+7 minecraft:crafting_table",
                "setblock $X+3 $Y $Z+7 minecraft:oak_log",
                "setblock $X+4 $Y $Z+7 minecraft:stone",
                "setblock $X+5 $Y $Z+7 minecraft:oak_leaves",
                "lannelio corrupt $X-5 $Y $Z+7",
                "lannelio corrupt $X-4 $Y $Z+7",
                "lannelio corrupt $X-3 $Y $Z+7",
                "lannelio corrupt $X+3 $Y $Z+7",
                "lannelio corrupt $X+4 $Y $Z+7",
                "lannelio corrupt $X+5 $Y $Z+7",
                // suolo corrotto
                "lannelio corrupt $X-1 $Y-1 $Z+8",
                "lannelio corrupt $X+1 $Y-1 $Z+9",
                "lannelio corrupt $X $Y-1 $Z+8",
                // serpente glitch e animali
                "summon lannelio:glitch_serpent $X-2 $Y $Z+5 {NoAI:1b,Rotation:[150f,0f],PersistenceRequired:1b}",
                "summon lannelio:glitch_serpent $X+2 $Y $Z+4 {NoAI:1b,Rotation:[220f,0f],PersistenceRequired:1b}",
                "summon lannelio:corrupted_animal $X-8 $Y $Z+5 {NoAI:1b,Variant:0,Rotation:[160f,0f],PersistenceRequired:1b}",
                "summon lannelio:corrupted_animal $X-6 $Y $Z+3 {NoAI:1b,Variant:1,Rotation:[180f,0f],PersistenceRequired:1b}",
                "summon lannelio:corrupted_animal $X+6 $Y $Z+3 {NoAI:1b,Variant:2,Rotation:[180f,0f],PersistenceRequired:1b}",
                "summon lannelio:corrupted_animal $X+8 $Y $Z+1 {NoAI:1b,Variant:3,Rotation:[200f,0f],PersistenceRequired:1b}",
                "time set 6000",
                "tp @p $X+0.5 $Y $Z-3.5 0 12");
        // This wait is longer than the later 30-tick ones because the first shot comes straight
        // after the stage build and the ten summons.
        sleep(100);
        shot("show_day");
        then("night", mc -> true, mc -> {
            cmd(mc, "time set 18000");
        });
        sleep(40);
        shot("show_night");
        then("close serpent", mc -> true, mc -> cmd(mc, "tp @p $X+1.5 $Y $Z+2.5 45 30"));
        sleep(30);
        shot("serpent_close");
        then("close animals", mc -> true, mc -> cmd(mc, "tp @p $X-3.5 $Y $Z-0.5 34 15"));
        sleep(30);
        shot("animals_close");
        then("close animals right", mc -> true, mc -> cmd(mc, "tp @p $X+4.5 $Y $Z-1.5 -40 18"));
        sleep(30);
        shot("animals_right");
        // Returns to time 6000 for the block close-up after the night shots. The next step
        // switches back to 18000 for the rift.
        then("close blocks", mc -> true, mc -> {
            cmd(mc, "tp @p $X-3.5 $Y $Z+4.5 0 24");
            cmd(mc, "time set 6000");
        });
        sleep(30);
        shot("blocks_close");
        then("rift close", mc -> true, mc -> {
            cmd(mc, "time set 18000");
            cmd(mc, "tp @p $X+3 $Y $Z+7.5 40 -8");
        });
        sleep(30);
        shot("rift_close");
        // Survival is set before lannelio:glitched is given for 3 seconds (60 ticks at the
        // standard rate). The shot 15 ticks later falls inside that duration.
        then("hearts", mc -> true, mc -> {
            cmd(mc, "gamemode survival @p");
            cmd(mc, "effect give @p lannelio:glitched 3");
        });
        sleep(15);
        shot("hearts");
        then("fragment", mc -> true, mc -> {
            cmd(mc, "kill @e[type=lannelio:glitch_serpent]");
            cmd(mc, "effect clear @p");
            cmd(mc, "lannelio corruption set 42");
            cmd(mc, "item replace entity @p weapon.mainhand with "
                    + "lannelio:glitch_fragment");
        });
        sleep(45);
        shot("fragment");
        sleep(60);
        quit();
    }

    // -- verifica dei particolari dei mostri, uno a uno
    private static void monstersScenario() {
        // Close-ups of each monster type on a stage built like the showcase one. The ocean monster
        // sits in a glass-walled pond 4 by 4 columns of water. Each grass_monster is summoned at
        // Y-1 into a grass cell just set to air, and a NoAI pig stands above the second one. The
        // observer is spawned at night in survival and the jumpscare overlay is triggered last.
        backToOverworld();
        then("in world", mc -> mc.field_1724 != null && mc.field_1755 == null, mc -> {
            mc.field_1690.field_1837 = false;
            base = mc.field_1724.method_24515().method_33096(180);
        });
        sleep(20);
        cmds("stage",
                "gamerule doDaylightCycle false",
                "gamerule doWeatherCycle false",
                "weather clear",
                "gamerule doMobSpawning false",
                "kill @e[type=!player]",
                "kill @e[type=item]",
                "gamemode creative @p",
                "difficulty normal",
                "fill $X-14 $Y-2 $Z-6 $X+14 $Y-2 $Z+18 minecraft:dirt",
                "fill $X-14 $Y-1 $Z-6 $X+14 $Y-1 $Z+18 minecraft:grass_block",
                "fill $X-14 $Y $Z-6 $X+14 $Y+10 $Z+18 minecraft:air",
                // stagno per il mostro marino
                "fill $X-9 $Y-1 $Z+5 $X-4 $Y+3 $Z+10 minecraft:glass",
                "fill $X-8 $Y $Z+6 $X-5 $Y+3 $Z+9 minecraft:water",
                "summon lannelio:ocean_monster $X-6.5 $Y+1 $Z+7.5 {NoAI:1b,Rotation:[150f,0f],PersistenceRequired:1b}",
                // erba ai piedi
                "setblock $X+2 $Y-1 $Z+4 minecraft:air",
                "summon lannelio:grass_monster $X+2.5 $Y-1 $Z+4.5",
                "setblock $X+5 $Y-1 $Z+4 minecraft:air",
                "summon lannelio:grass_monster $X+5.5 $Y-1 $Z+4.5",
                // maiale fermo sopra il secondo mostro d'erba
                "summon minecraft:pig $X+5.5 $Y+0.2 $Z+4.5 {NoAI:1b}",
                // mostro a scacchi
                "summon lannelio:checker_monster $X+3.5 $Y $Z+10.5 {NoAI:1b,Rotation:[180f,0f],PersistenceRequired:1b}",
                "time set 13000",
                "tp @p $X+0.5 $Y $Z-3.5 0 10");
        sleep(60);
        shot("m_overview");
        // Each close-up follows the same three-step rhythm: teleport relative to base, wait 25
        // ticks, shoot.
        then("ocean", mc -> true, mc -> cmd(mc, "tp @p $X-6.5 $Y+0.5 $Z+3.5 0 15"));
        sleep(25);
        shot("m_ocean");
        then("grass", mc -> true, mc -> cmd(mc, "tp @p $X+3.5 $Y $Z+1.5 0 40"));
        sleep(25);
        shot("m_grass");
        then("checker", mc -> true, mc -> cmd(mc, "tp @p $X+3.5 $Y $Z+6.5 0 -5"));
        sleep(25);
        shot("m_checker");
        // l'osservatore: notte, modalità sopravvivenza
        then("observer", mc -> true, mc -> {
            cmd(mc, "time set 18000");
            cmd(mc, "gamemode survival @p");
            cmd(mc, "tp @p $X-1.5 $Y $Z+4.5 0 -8");
        });
        sleep(10);
        // The observer command runs as and at the player, so it is placed relative to the position
        // the previous step set, 10 ticks earlier.
        then("observer spawn", mc -> true, mc -> cmd(mc, "execute as @p at @s run lannelio observer 9"));
        sleep(22);
        shot("m_observer");
        // jumpscare
        then("jumpscare", mc -> true, mc -> JumpscareOverlay.trigger());
        sleep(3);
        shot("m_jumpscare");
        sleep(30);
        quit();
    }

    private static void lookAtTitan(class_310 mc, double lookY) {
        Optional<Titan> titan = mc.field_1687.method_18467(Titan.class,
                mc.field_1724.method_5829().method_1014(96)).stream().findFirst();
        if (titan.isEmpty()) {
            Lannelio.LOGGER.info("[harness] nessun Titano visibile");
            return;
        }
        Titan t = titan.get();
        double dx = t.method_23317() - mc.field_1724.method_23317();
        double dz = t.method_23321() - mc.field_1724.method_23321();
        double dy = (t.method_23318() + lookY) - mc.field_1724.method_23320();
        float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90f;
        float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI);
        Lannelio.LOGGER.info("[harness] titano a {} stato {}", t.method_24515(), t.state());
        cmd(mc, "execute as @p at @s run tp @s ~ ~ ~ " + yaw + " " + pitch);
    }

    /** Si mette a distanza dist dal Titano, all'altezza della base, guardandolo a quota lookY. */
    private static void standFromTitan(class_310 mc, double dist, double lookY) {
        // Moves the player onto the horizontal line from the Titan through the player's current
        // position, dist blocks from the Titan and at base height, and aims at Titan Y plus lookY.
        // Example: Titan at x 0, z 0 and player at x 30, z 40 gives len 50. With dist 45 that
        // gives x 27, z 36. The search box is method_5829() grown by 128 through method_1014, and
        // the method returns without moving anyone when no Titan is found, so the following shot
        // still runs.
        Optional<Titan> titan = mc.field_1687.method_18467(Titan.class,
                mc.field_1724.method_5829().method_1014(128)).stream().findFirst();
        if (titan.isEmpty()) {
            return;
        }
        Titan t = titan.get();
        double dx = mc.field_1724.method_23317() - t.method_23317();
        double dz = mc.field_1724.method_23321() - t.method_23321();
        // The 0.01 floor avoids dividing by zero when the player stands exactly on the Titan's
        // column. In that case dx and dz are 0 and the target collapses to the Titan's own x and
        // z.
        double len = Math.max(0.01, Math.sqrt(dx * dx + dz * dz));
        double x = t.method_23317() + dx / len * dist;
        double z = t.method_23321() + dz / len * dist;
        // Uses base Y plus 1.62 as the viewing height rather than the player's current Y, because
        // the teleport below places the player at base Y.
        double dy = (t.method_23318() + lookY) - (base.method_10264() + 1.62);
        // Converts the offset from the new spot to the Titan into yaw, with -90 degrees aligning
        // atan2's zero with the command's yaw zero. In the example above, atan2(-36, -27) is about
        // -126.9 degrees, giving a yaw of about -216.9.
        float yaw = (float) (Math.atan2(t.method_23321() - z, t.method_23317() - x) * 180 / Math.PI) - 90f;
        float pitch = (float) -(Math.atan2(dy, dist) * 180 / Math.PI);
        cmd(mc, "tp @p " + x + " " + base.method_10264() + " " + z + " " + yaw + " " + pitch);
    }

    // -- la luna verde: discesa, mira, fuoco e ritirata del Titano
    private static void greenMoonScenario() {
        // Green moon sequence. There is no overworld prelude here, so it runs in whatever
        // dimension the player is in. The stage is an 81 by 81 cleared grass field (X-40..X+40),
        // ringed by grass out to 121 by 121. Leftover Titan and sky_rift entities are killed
        // between greenmoon stop and start, so the later searches find the Titan from this run.
        then("in world", mc -> mc.field_1724 != null && mc.field_1755 == null, mc -> {
            mc.field_1690.field_1837 = false;
            base = mc.field_1724.method_24515().method_33096(215);
        });
        sleep(20);
        cmds("stage",
                "gamerule doDaylightCycle false",
                "gamerule doWeatherCycle false",
                "weather clear",
                "gamerule doMobSpawning false",
                "kill @e[type=!player]",
                "kill @e[type=item]",
                "gamemode creative @p",
                "difficulty normal",
                "fill $X-40 $Y-1 $Z-40 $X+40 $Y-1 $Z+40 minecraft:grass_block",
                "fill $X-40 $Y $Z-40 $X+40 $Y+30 $Z+40 minecraft:air",
                // cinta di erba su ogni lato
                "fill $X-60 $Y-1 $Z-60 $X-41 $Y-1 $Z+60 minecraft:grass_block",
                "fill $X+41 $Y-1 $Z-60 $X+60 $Y-1 $Z+60 minecraft:grass_block",
                "fill $X-40 $Y-1 $Z-60 $X+40 $Y-1 $Z-41 minecraft:grass_block",
                "fill $X-40 $Y-1 $Z+41 $X+40 $Y-1 $Z+60 minecraft:grass_block",
                "tp @p $X+0.5 $Y $Z+0.5 0 0",
                // puliamo ogni residuo, poi accendiamo la luna
                "lannelio greenmoon stop",
                "kill @e[type=lannelio:titan]",
                "kill @e[type=lannelio:sky_rift]",
                "lannelio greenmoon start");
        sleep(60);
        // Pitch -70 points the camera steeply upward, and the time is set to 18000 in the next
        // step before the moon shot.
        then("look up", mc -> true, mc -> cmd(mc, "execute as @p at @s run tp @s ~ ~ ~ 0 -70"));
        cmds("moon overhead", "time set 18000");
        sleep(30);
        shot("g_moon");
        // verso il Titano, a distanza
        then("look titan high", mc -> true, mc -> standFromTitan(mc, 50, 18));
        sleep(10);
        shot("g_descend");
        // 220 ticks between the descent shot and the next framing. No predicate checks the Titan's
        // state here.
        sleep(220);
        then("look titan", mc -> true, mc -> standFromTitan(mc, 45, 9));
        sleep(10);
        shot("g_titan");
        then("crystals", mc -> true, mc -> standFromTitan(mc, 30, 3));
        sleep(10);
        shot("g_crystals");
        // più vicini, e in sopravvivenza
        then("closer", mc -> true, mc -> standFromTitan(mc, 28, 12));
        sleep(5);
        // The resistance effect lasts 60 seconds at amplifier 4, and true hides its particles so
        // they stay out of the shots.
        cmds("survival", "gamemode survival @p",
                "effect give @p minecraft:resistance 60 4 true");
        // Unlike the timed steps, aim, fire and recharge block until some Titan inside the
        // 96-grown box reports state() 2, 3 and 4 respectively. The player is reframed only once
        // the state is reached, and nothing times out if it never is.
        then("aim", mc -> mc.field_1687.method_8390(Titan.class,
                mc.field_1724.method_5829().method_1014(96), t -> t.state() == 2).size() > 0,
                mc -> standFromTitan(mc, 28, 12));
        sleep(8);
        shot("g_aim");
        then("fire", mc -> mc.field_1687.method_8390(Titan.class,
                mc.field_1724.method_5829().method_1014(96), t -> t.state() == 3).size() > 0,
                mc -> standFromTitan(mc, 28, 12));
        // g_fire and g_impact are taken a few ticks apart, right after the state-3 step, with no
        // further predicate.
        sleep(2);
        shot("g_fire");
        sleep(3);
        shot("g_impact");
        // il terreno bruciato: lo cerchiamo intorno al giocatore
        then("look scorched", mc -> true, mc -> {
            // Scans every block from -40 to +40 on x and z and from -3 to +1 on y around the
            // player, 81 × 5 × 81 = 32805 positions, for SCORCHED_GROUND. Each hit is mapped
            // through method_10062 before findFirst. The log also reads gamerule
            // class_1928.field_19388 on the server's method_30002 level.
            class_2338 p = mc.field_1724.method_24515();
            Optional<class_2338> near = class_2338
                    .method_20437(p.method_10069(-40, -3, -40), p.method_10069(40, 1, 40))
                    .filter(b -> mc.field_1687.method_8320(b)
                            .method_27852(ModBlocks.SCORCHED_GROUND.get()))
                    .map(class_2338::method_10062).findFirst();
            Lannelio.LOGGER.info("[harness] terreno bruciato: {} (giocatore {}, mobGriefing {})",
                    near.map(Object::toString).orElse("nessuno"), p,
                    mc.method_1576().method_30002().method_8450()
                            .method_8355(class_1928.field_19388));
            // If a scorched block is found, the player stands one block above it, 2.5 blocks
            // toward negative Z, pitched down 50. Otherwise only the log is written and the shot
            // shows the previous view.
            near.ifPresent(b -> cmd(mc, "tp @p " + (b.method_10263() + 0.5) + " " + (b.method_10264() + 1)
                    + " " + (b.method_10260() - 2.5) + " 0 50"));
        });
        sleep(5);
        shot("g_scorched");
        then("recharge", mc -> mc.field_1687.method_8390(Titan.class,
                mc.field_1724.method_5829().method_1014(96), t -> t.state() == 4).size() > 0,
                mc -> standFromTitan(mc, 26, 16));
        sleep(20);
        shot("g_recharge");
        // l'alba: la luna si spegne
        cmds("dawn", "gamemode creative @p", "lannelio greenmoon stop");
        sleep(30);
        then("look titan retreat", mc -> true, mc -> standFromTitan(mc, 50, 20));
        sleep(5);
        shot("g_retreat");
        sleep(20);
        quit();
    }

    // -- il finale: diario, portale, dimensione glitch e le fasi del boss
    private static void finaleScenario() {
        // Finale run: diary, portal, glitch dimension, then the boss taken through phases by fixed
        // damage amounts. The stage resets moon and boss state, equips glitch_diary in the main
        // hand and truth_goggles on the head, then walks through each screen and phase with shots
        // in between. It ends by waiting for an IntroScreen to open on its own.
        then("in world", mc -> mc.field_1724 != null && mc.field_1755 == null, mc -> {
            mc.field_1690.field_1837 = false;
            base = mc.field_1724.method_24515().method_33096(260);
        });
        sleep(20);
        cmds("stage",
                "lannelio greenmoon stop",
                "lannelio boss reset",
                "gamerule doDaylightCycle false",
                "weather clear",
                "gamerule doMobSpawning false",
                "kill @e[type=!player]",
                "gamemode creative @p",
                "difficulty normal",
                "time set 6000",
                "fill $X-6 $Y-1 $Z-6 $X+6 $Y-1 $Z+6 minecraft:grass_block",
                "fill $X-6 $Y $Z-6 $X+6 $Y+12 $Z+6 minecraft:air",
                "tp @p $X+0.5 $Y $Z+0.5 0 0",
                "clear @p",
                "item replace entity @p weapon.mainhand with lannelio:glitch_diary",
                "item replace entity @p armor.head with lannelio:truth_goggles");
        sleep(20);
        // LannelioWorldData is changed inside server.execute, so the page unlocks run on the
        // server thread. The player UUID is read from field_1724 inside that task, for pages 1 and
        // 7.
        then("unlock pages", mc -> true, mc -> {
            class_1132 server = mc.method_1576();
            server.execute(() -> {
                LannelioWorldData data = LannelioWorldData.get(server);
                data.unlockDiaryPage(mc.field_1724.method_5667(), 1);
                data.unlockDiaryPage(mc.field_1724.method_5667(), 7);
            });
        });
        sleep(5);
        // Calls method_2919 on field_1761 with field_1724 and class_1268.field_5808. The diary
        // item put in the main hand by the stage is what gets used.
        then("open diary", mc -> true,
                mc -> mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808));
        sleep(20);
        shot("f_diary");
        // Sends the key to whatever screen is open, so it relies on the diary screen still being
        // open 20 ticks after the previous step.
        then("next page", mc -> true, mc -> mc.field_1755.method_25404(262, 0, 0)); // freccia destra
        sleep(5);
        shot("f_diary_locked");
        then("close diary", mc -> true, mc -> mc.method_1507(null));
        cmds("portal", "summon lannelio:sky_rift $X+0.5 $Y $Z+5.5 {State:1}");
        sleep(20);
        shot("f_portal");
        cmds("enter", "tp @p $X+0.5 $Y+1 $Z+5.5 0 0");
        // Holds until the client world is GlitchDimension.KEY with no screen open. Entry depends
        // on the earlier tp into the rift, and nothing here times out.
        then("in dimension", mc -> mc.field_1687.method_27983() == GlitchDimension.KEY
                && mc.field_1755 == null, mc -> {
        });
        sleep(60);
        shot("f_arrival");
        // arenaY() is read when this step runs, after arrival, and the player is placed one block
        // above it at x 0.5, z 10.5.
        then("arena", mc -> true, mc -> cmd(mc, "execute in lannelio:glitch_dimension run tp @p 0.5 "
                + (LannelioWorldData.get(mc.method_1576()).arenaY() + 1) + " 10.5 180 5"));
        cmds("survival", "gamemode survival @p",
                "effect give @p minecraft:resistance 600 4 true",
                "effect give @p minecraft:regeneration 600 4 true");
        sleep(60);
        shot("f_boss");
        // The phase steps deal 300, then 150, then 1000 out_of_world damage to one original_error
        // entity in the glitch dimension, separated by 50 and 160 ticks plus framing steps.
        cmds("phase2", "execute in lannelio:glitch_dimension run damage "
                + "@e[type=lannelio:original_error,limit=1] 300 minecraft:out_of_world");
        sleep(50);
        then("look", mc -> true, mc -> cmd(mc, "execute in lannelio:glitch_dimension run tp @p 0.5 "
                + (LannelioWorldData.get(mc.method_1576()).arenaY() + 1) + " 16.5 180 10"));
        sleep(10);
        shot("f_split");
        cmds("phase3", "execute in lannelio:glitch_dimension run damage "
                + "@e[type=lannelio:original_error,limit=1] 150 minecraft:out_of_world");
        sleep(160);
        shot("f_corrupt");
        cmds("kill", "execute in lannelio:glitch_dimension run damage "
                + "@e[type=lannelio:original_error,limit=1] 1000 minecraft:out_of_world");
        sleep(4);
        shot("f_implode");
        then("look sky", mc -> true, mc -> cmd(mc, "execute in lannelio:glitch_dimension run tp @p 0.5 "
                + (LannelioWorldData.get(mc.method_1576()).arenaY() + 1) + " 0.5 90 -25"));
        sleep(40);
        shot("f_rifts");
        sleep(20);
        shot("f_rifts_closing");
        // Waits for an IntroScreen to appear on its own after the boss dies. Later shots are then
        // spaced 40, 360 and 120 ticks apart.
        then("ending", mc -> mc.field_1755 instanceof IntroScreen, mc -> {
        });
        sleep(40);
        shot("f_end0");
        sleep(360);
        shot("f_end3");
        sleep(120);
        shot("f_end4");
        then("close", mc -> true, mc -> {
            if (mc.field_1755 != null) {
                mc.field_1755.method_25419();
            }
        });
        sleep(20);
        quit();
    }

    // -- schermata di configurazione: due valori cambiati con clic simulati
    private static void configScenario() {
        // Config screen check. It waits for a screen while method_18506() is null, opens
        // LannelioConfigScreen over that screen, changes two widgets and logs the values
        // afterwards. The parent passed in is whatever field_1755 held at that moment.
        then("menu", mc -> mc.field_1755 != null && mc.method_18506() == null, mc -> {
        });
        sleep(40);
        then("open config", mc -> true,
                mc -> mc.method_1507(new LannelioConfigScreen(mc.field_1755)));
        sleep(20);
        shot("config_before");
        then("change values", mc -> true, mc -> {
            // Relies on the widget order of LannelioConfigScreen: index 0 must be a class_5676,
            // pressed via method_25306, and index 4 a class_339. If the order changes, the casts
            // fail or a different control is changed.
            List<? extends class_364> widgets = mc.field_1755.method_25396();
            ((class_5676<?>) widgets.get(0)).method_25306();
            var moon = (class_339) widgets.get(4);
            // Sends a press and then a release at 1 pixel right of and 5 below the widget's
            // method_46426/method_46427 corner, both on button 0, inside the same tick.
            moon.method_25402(moon.method_46426() + 1, moon.method_46427() + 5, 0);
            moon.method_25406(moon.method_46426() + 1, moon.method_46427() + 5, 0);
        });
        sleep(10);
        shot("config_after");
        // Closing goes through method_25419 on the config screen.
        then("close", mc -> true, mc -> mc.field_1755.method_25419());
        // Runs one tick after the screen closes and reads the values back from
        // Lannelio.config().
        then("log", mc -> true, mc -> Lannelio.LOGGER.info("[harness] config ora: intensity={} moon={}",
                Lannelio.config().horrorIntensity,
                Lannelio.config().greenMoonInterval));
        quit();
    }

    // -- multiplayer: intro all'ingresso, poi la salute del giocatore
    private static void mpIntroScenario() {
        // Multiplayer intro check. The predicate matches the open screen's simple class name
        // against the regex IntroScreen|FilmScreen. Fixed MP_ markers are written to the log at
        // each stage: screen open, closed by method_25419, and the player's method_6032 value 400
        // ticks later.
        then("intro open", mc -> mc.field_1755 != null
                && mc.field_1755.getClass().getSimpleName().matches("IntroScreen|FilmScreen"),
                mc -> Lannelio.LOGGER.info("[harness] MP_INTRO_OPEN"));
        sleep(400);
        then("skip", mc -> true, mc -> mc.field_1755.method_25419());
        then("closed", mc -> mc.field_1755 == null,
                mc -> Lannelio.LOGGER.info("[harness] MP_INTRO_CLOSED"));
        sleep(400);
        then("health", mc -> true,
                mc -> Lannelio.LOGGER.info("[harness] MP_HEALTH {}", mc.field_1724.method_6032()));
        quit();
    }

    /**
     * Multiplayer join check. It waits for field_1724, no open screen and a non-null
     * method_1562(), waits 900 ticks with one shot at 700, and logs whether method_1562() is still
     * non-null together with GreenMoonClient.isActive().
     */
    private static void mpJoinScenario() {
        then("joined", mc -> mc.field_1724 != null && mc.field_1755 == null && mc.method_1562() != null,
                mc -> Lannelio.LOGGER.info("[harness] MP_JOINED"));
        // nessun comando: si aspetta e si inquadra come vede un giocatore vero
        sleep(700);
        shot("mp_greenmoon");
        sleep(200);
        then("state", mc -> true, mc -> Lannelio.LOGGER.info("[harness] MP_STATE connected={} greenMoon={}",
                mc.method_1562() != null, GreenMoonClient.isActive()));
        quit();
    }

    /**
     * Waits for the world to be entered with no screen open, then 200 ticks, and logs which
     * screen, if any, opened in that time ("none" otherwise).
     */
    private static void noIntroScenario() {
        then("in world", mc -> mc.field_1724 != null && mc.field_1755 == null, mc -> {
        });
        sleep(200);
        then("check", mc -> true, mc -> Lannelio.LOGGER.info("[harness] NOINTRO screen={}",
                mc.field_1755 == null ? "none" : mc.field_1755.getClass().getSimpleName()));
        shot("nointro");
        quit();
    }

    // -- verifica di corruzione, mostro d'erba, armatura e Titano
    private static void fixesScenario() {
        // Regression tour: corrupted walls near and far, a hidden grass monster and its bite,
        // glitch armour in third person, high corruption, and a Titan under the green moon. base
        // lies 400 blocks along X from the player, after method_33096(150) is applied to the
        // player's position.
        backToOverworld();
        then("base", mc -> true, mc -> base = mc.field_1724.method_24515()
                .method_33096(150).method_10069(400, 0, 0));
        // Moves the player to base before any building and waits 120 ticks, so the stage is built
        // around where the player now is rather than the starting point.
        cmds("go", "gamemode creative @p", "tp @p $X+0.5 $Y+2 $Z+50 0 0");
        sleep(120);
        cmds("stage",
                "gamerule doDaylightCycle false",
                "gamerule doMobSpawning false",
                "weather clear",
                "time set 6000",
                "lannelio greenmoon stop",
                "lannelio corruption set 0",
                "difficulty normal",
                "fill $X-10 $Y-1 $Z-10 $X+10 $Y-1 $Z+110"
                        + " minecraft:grass_block",
                "fill $X-10 $Y $Z-10 $X+10 $Y+12 $Z+50 minecraft:air",
                "fill $X-10 $Y $Z+51 $X+10 $Y+12 $Z+110 minecraft:air",
                // due muri
                "fill $X-6 $Y $Z+30 $X+6 $Y+4 $Z+30 minecraft:stone_bricks",
                "fill $X-6 $Y $Z+100 $X+6 $Y+4 $Z+100 minecraft:stone_bricks",
                "tp @p $X+0.5 $Y $Z+0.5 0 0");
        sleep(40);
        // --- corruzione a scacchiera sulle pareti
        then("corrupt walls", mc -> true, mc -> {
            // Corrupts half the cells of each 13 by 5 wall in a checkerboard. Java's % keeps the
            // sign, so for dx -3, dy 0 the remainder is -1 and the cell is skipped, while for dx
            // -2, dy 0 it is 0 and the cell is corrupted. The pattern still alternates across
            // negative dx. Both walls, at Z+30 and Z+100, get the same cells.
            for (int dx = -6; dx <= 6; dx++) {
                for (int dy = 0; dy <= 4; dy++) {
                    if ((dx + dy) % 2 == 0) {
                        cmd(mc, "lannelio corrupt $X" + (dx >= 0 ? "+" : "") + dx + " $Y+" + dy + " $Z+30");
                        cmd(mc, "lannelio corrupt $X" + (dx >= 0 ? "+" : "") + dx + " $Y+" + dy + " $Z+100");
                    }
                }
            }
        });
        sleep(40);
        cmds("chest",
                "setblock $X+2 $Y $Z+27 minecraft:chest[facing=north]",
                "setblock $X-2 $Y $Z+27 minecraft:furnace[facing=north]",
                "lannelio corrupt $X+2 $Y $Z+27",
                "lannelio corrupt $X-2 $Y $Z+27");
        // da vicino
        cmds("close view", "tp @p $X+0.5 $Y $Z+23 0 12");
        sleep(20);
        shot("fix_corrupted_near");
        // da lontano, tolto il primo muro
        cmds("far view",
                "setblock $X $Y+2 $Z+30 minecraft:air",
                "fill $X-6 $Y $Z+30 $X+6 $Y+4 $Z+30"
                        + " minecraft:air replace minecraft:stone_bricks",
                "tp @p $X+0.5 $Y+2 $Z-4 0 2");
        // The far-view step before this sleep clears only the cells of the first wall that still
        // hold stone_bricks (fill … replace), leaving any other block at Z+30 standing. It places
        // the camera at Z-4, 34 blocks in front of that wall and 104 from the second.
        sleep(40);
        shot("fix_corrupted_far");
        // --- mostro d'erba nascosto nel terreno
        cmds("grass", "fill $X+2 $Y-1 $Z+5 $X+2 $Y-1 $Z+5"
                + " minecraft:air", "summon lannelio:grass_monster $X+2.5 $Y-1 $Z+5.5",
                "tp @p $X+0.5 $Y $Z+2.5 -30 40");
        // The grass monster is summoned at Y-1 into a grass cell just set to air, at X+2.5, Z+5.5.
        // The camera looks down at 40 from 3 blocks away.
        sleep(30);
        shot("fix_grass_disguised");
        // --- il morso, in sopravvivenza sopra il mostro
        cmds("bite", "gamemode survival @p",
                "effect give @p minecraft:resistance 30 4 true",
                "tp @p $X+2.5 $Y $Z+5.5 0 60");
        // The bite shot stands the survival player directly on the monster's cell with 30 seconds
        // of resistance, and waits 24 ticks.
        sleep(24);
        shot("fix_grass_bite");
        // --- di lato, con un maiale sopra il mostro
        cmds("side bite", "gamemode creative @p",
                "fill $X+7 $Y-1 $Z+5 $X+7 $Y-1 $Z+5 minecraft:air",
                "summon lannelio:grass_monster $X+7.5 $Y-1 $Z+5.5",
                "tp @p $X+10.5 $Y+0.5 $Z+5.5 90 20");
        sleep(20);
        // The pig is summoned 20 ticks after the second monster, 0.1 above the ground cell. Shots
        // follow at 9 ticks and about 10 ticks later to catch two moments of whatever follows.
        cmds("pig", "summon minecraft:pig $X+7.5 $Y+0.1 $Z+5.5 {NoAI:1b}");
        sleep(9);
        shot("fix_grass_side_a");
        sleep(10);
        shot("fix_grass_side_b");
        sleep(40);
        // --- armatura glitch, in terza persona
        cmds("armor", "gamemode creative @p",
                "item replace entity @p armor.head with lannelio:glitch_helmet",
                "item replace entity @p armor.chest with lannelio:glitch_chestplate",
                "item replace entity @p armor.legs with lannelio:glitch_leggings",
                "item replace entity @p armor.feet with lannelio:glitch_boots",
                "tp @p $X+0.5 $Y $Z+10.5 180 10");
        // Passes class_5498.field_26666 to field_1690.method_31043 for the armour shot.
        // field_26664 is restored two steps later, before the corruption view.
        then("third person", mc -> true, mc -> mc.field_1690.method_31043(class_5498.field_26666));
        sleep(30);
        shot("fix_armor");
        then("first person", mc -> true, mc -> mc.field_1690.method_31043(class_5498.field_26664));
        // --- corruzione alta
        cmds("corruption", "lannelio corruption set 85",
                "tp @p $X+0.5 $Y $Z+0.5 0 -20");
        // 260 ticks pass between setting corruption to 85 and the shot.
        sleep(260);
        shot("fix_corruption_85");
        // --- il Titano con la luna verde
        cmds("titan", "lannelio corruption set 0", "time set 13500",
                "tp @p $X+0.5 $Y $Z+50 0 0",
                "lannelio greenmoon start");
        sleep(30);
        // The Titan is found only if one exists within the 128-grown box 30 ticks after greenmoon
        // start. Otherwise the three Titan shots keep the previous framing.
        then("stand", mc -> true, mc -> standFromTitan(mc, 45, 20));
        sleep(10);
        shot("fix_titan_1");
        sleep(60);
        shot("fix_titan_2");
        sleep(120);
        shot("fix_titan_3");
        cmds("end", "lannelio greenmoon stop", "lannelio corruption set 0");
        sleep(20);
        quit();
    }

    // -- la guida: l'aiuto nella chat, il diario e i progressi
    private static void guideScenario() {
        // Guide check: spawns a rift at the player, gives the diary, and after 140 ticks shoots
        // the chat. It then opens DiaryScreen and the advancement screen directly, not through
        // items.
        backToOverworld();
        cmds("stage",
                "execute as @p at @s run lannelio rift spawn",
                "give @p lannelio:glitch_diary");
        sleep(140);
        shot("guide_chat");
        // DiaryScreen is built with the fixed arguments 1, 42, 0.
        then("diary", mc -> true,
                mc -> mc.method_1507(new DiaryScreen(1, 42, 0)));
        sleep(20);
        shot("guide_diary");
        // The advancement screen wraps method_2869() from method_1562(). The next step selects the
        // tab from that same object.
        then("advancements", mc -> true,
                mc -> mc.method_1507(new class_457(mc.method_1562().method_2869())));
        sleep(20);
        then("select tab", mc -> true,
                mc -> {
                    // Looks up the advancement Lannelio.id("story/root") through
                    // method_53814().method_716 and selects it with method_2864(…, true). A null
                    // result leaves the default tab.
                    var adv = mc.method_1562().method_2869();
                    var root = adv.method_53814().method_716(Lannelio.id("story/root"));
                    if (root != null) {
                        adv.method_2864(root.method_53649(), true);
                    }
                });
        sleep(20);
        shot("guide_advancements");
        then("close", mc -> true, mc -> mc.method_1507(null));
        quit();
    }

    // -- ascolto dei suoni glitch con corruzione e luna verde
    private static void glitchSoundScenario() {
        // Audio-only run with no shots: a rift at the player, corruption 60 and the green moon,
        // then 1200 ticks of waiting before the moon is stopped.
        backToOverworld();
        then("stage", mc -> true, mc -> {
            cmd(mc, "gamemode creative @p");
            cmd(mc, "execute as @p at @s run lannelio rift spawn");
            cmd(mc, "lannelio corruption set 60");
            cmd(mc, "lannelio greenmoon start");
        });
        // un minuto di ascolto
        sleep(1200);
        cmds("end", "lannelio greenmoon stop");
        quit();
    }

    // -- il film operativo
    private static void filmScenario() {
        // Opens FilmScreen with an empty callback once the world is entered. Shots are taken at
        // the tick marks in at, and the screen is closed afterwards if it is still open.
        then("in world", mc -> mc.field_1724 != null && mc.field_1755 == null,
                mc -> mc.method_1507(new FilmScreen(() -> {
                })));
        // scatti lungo tutto il film
        int[] at = {70, 200, 320, 440, 580, 740, 900, 1070, 1220, 1330};
        // Each sleep covers only the gap since the previous mark, so at[1]=200 after at[0]=70
        // gives sleep(130). Each sleep step and each shot step costs one extra tick, so the shots
        // drift about two ticks later per mark.
        int prev = 0;
        for (int i = 0; i < at.length; i++) {
            sleep(at[i] - prev);
            shot("film_" + i);
            prev = at[i];
        }
        then("close", mc -> true, mc -> {
            if (mc.field_1755 != null) {
                mc.field_1755.method_25419();
            }
        });
        sleep(20);
        quit();
    }

    // -- intro: il mondo non conta, solo le schermate in sequenza
    private static void introScenario() {
        // Intro check: waits for IntroScreen or FilmScreen by simple class name, shoots five
        // stills 60 then 260/240/240/240 ticks apart, closes with method_25419, and waits for
        // field_1755 to be null.
        then("intro open", mc -> mc.field_1755 != null
                && mc.field_1755.getClass().getSimpleName().matches("IntroScreen|FilmScreen"), mc -> {
        });
        // screenshot distanziati
        sleep(60);
        shot("intro_s0");
        sleep(260);
        shot("intro_s1");
        sleep(240);
        shot("intro_s2");
        sleep(240);
        shot("intro_s3");
        sleep(240);
        shot("intro_s4");
        // Assumes a screen is still open at this point. The closed step blocks until field_1755 is
        // null before the after_intro shot.
        then("skip", mc -> true, mc -> mc.field_1755.method_25419());
        sleep(20);
        then("closed", mc -> mc.field_1755 == null,
                mc -> Lannelio.LOGGER.info("[harness] intro chiusa"));
        shot("after_intro");
        quit();
    }

    // -- vetrina di effetti: animali corrotti, particelle, oggetti ed eventi inquietanti
    private static void spectacleScenario() {
        // Effects showcase: vanilla animals turned into corrupted animals, mod particles, the data
        // bomb, the gauntlet jump, the checker monster's death, and scripted creepy events at
        // night. It sets mobGriefing true and corruption 60, and clears a 61 by 25 by 51 air
        // volume above a 41 by 33 grass floor.
        backToOverworld();
        then("in world", mc -> mc.field_1724 != null && mc.field_1755 == null, mc -> {
            mc.field_1690.field_1837 = false;
            base = mc.field_1724.method_24515().method_33096(200);
        });
        sleep(20);
        cmds("stage",
                "gamerule doDaylightCycle false",
                "gamerule doWeatherCycle false",
                "weather clear",
                "gamerule doMobSpawning false",
                "gamerule mobGriefing true",
                "lannelio greenmoon stop",
                "kill @e[type=!player]",
                "kill @e[type=item]",
                "gamemode creative @p",
                "difficulty normal",
                "time set 6000",
                "lannelio corruption set 60",
                "fill $X-20 $Y-2 $Z-8 $X+20 $Y-2 $Z+24 minecraft:dirt",
                "fill $X-20 $Y-1 $Z-8 $X+20 $Y-1 $Z+24 minecraft:grass_block",
                "fill $X-30 $Y $Z-20 $X+30 $Y+24 $Z+30 minecraft:air",
                "tp @p $X+0.5 $Y $Z-4.5 0 10");
        sleep(20);
        // --- animali sani
        cmds("animals",
                "summon minecraft:horse $X-9 $Y $Z+6 {Variant:1026,Rotation:[180f,0f]}",
                "summon minecraft:sheep $X-6 $Y $Z+4 {Color:14,Rotation:[160f,0f]}",
                "summon minecraft:wolf $X-3.5 $Y $Z+3 {Rotation:[200f,0f]}",
                "summon minecraft:fox $X-1.5 $Y $Z+3 {Rotation:[180f,0f]}",
                "summon minecraft:rabbit $X+0.5 $Y $Z+2.5 {RabbitType:1,Rotation:[180f,0f]}",
                "summon minecraft:llama $X+3 $Y $Z+5 {Variant:2,Rotation:[190f,0f]}",
                "summon minecraft:goat $X+5.5 $Y $Z+3 {Rotation:[170f,0f]}",
                "summon minecraft:pig $X+8 $Y $Z+4 {Rotation:[200f,0f]}",
                "summon minecraft:chicken $X+1.5 $Y $Z+5 {Rotation:[180f,0f]}",
                "summon minecraft:camel $X-1 $Y $Z+9 {Rotation:[180f,0f]}",
                "summon minecraft:cat $X+10.5 $Y $Z+2.5 {variant:\"minecraft:black\",Rotation:[220f,0f]}",
                "summon minecraft:mooshroom $X+11 $Y $Z+7 {Rotation:[200f,0f]}");
        sleep(10);
        // The corruptanimals command runs positioned 9 blocks along +Z from the player, inside the
        // animal group summoned at Z+1..Z+9, with the argument 16.
        then("corrupt them", mc -> true,
                mc -> cmd(mc, "execute as @p at @s positioned ~ ~ ~9 run lannelio corruptanimals 16"));
        // Two ticks later, the following step merges NoAI:1b into every lannelio:corrupted_animal
        // so their poses hold for the shots.
        sleep(2);
        // li teniamo fermi per inquadrarli
        cmds("freeze pose", "execute as @e[type=lannelio:corrupted_animal] run data merge entity @s {NoAI:1b}");
        sleep(40);
        shot("s_animals_day");
        cmds("animals night", "time set 18000");
        sleep(20);
        shot("s_animals_night");
        // da vicino
        cmds("animals close", "tp @p $X-4.5 $Y $Z-0.5 -20 18", "time set 6000");
        sleep(20);
        shot("s_animals_close");
        // --- particelle
        cmds("particles",
                "kill @e[type=lannelio:corrupted_animal]",
                "tp @p $X+0.5 $Y $Z-2.5 0 20",
                "particle lannelio:data_cube $X-1.5 $Y+1 $Z+2 0.2 0.2 0.2 0.02 30 force",
                "particle lannelio:green_shard $X+2.5 $Y+1.5 $Z+2 0.3 0.3 0.3 0.0 30 force",
                "particle lannelio:glitch_pixel $X+0.5 $Y+2.5 $Z+3 0.3 0.3 0.3 0.0 30 force");
        // Adds 30 of each of three particles directly in the client world through method_8406 at
        // fixed offsets from base, with only a small upward velocity. The log then reports
        // method_3052 of field_1713 right away, and again 8 ticks later.
        then("client particles", mc -> true, mc -> {
            for (int i = 0; i < 30; i++) {
                mc.field_1687.method_8406(ModParticles.DATA_CUBE.get(),
                        base.method_10263() - 1.5, base.method_10264() + 1.2, base.method_10260() + 1, 0, 0.05, 0);
                mc.field_1687.method_8406(ModParticles.GREEN_SHARD.get(),
                        base.method_10263() + 2.5, base.method_10264() + 1.2, base.method_10260() + 1, 0, 0.05, 0);
                mc.field_1687.method_8406(class_2398.field_11240,
                        base.method_10263() + 0.5, base.method_10264() + 1.2, base.method_10260() + 1, 0, 0.02, 0);
            }
            Lannelio.LOGGER.info("[harness] particelle nel mondo: {}",
                    mc.field_1713.method_3052());
        });
        sleep(8);
        then("count", mc -> true, mc -> Lannelio.LOGGER.info("[harness] particelle nel mondo: {} cubi creati {}",
                mc.field_1713.method_3052(), "-"));
        shot("s_particles");
        // --- la bomba dati tra zombie e scheletro
        cmds("zombies",
                "kill @e[type=lannelio:corrupted_animal]",
                "tp @p $X+0.5 $Y $Z-4.5 0 25",
                "time set 13500",
                "summon minecraft:zombie $X-1 $Y $Z+2",
                "summon minecraft:zombie $X+2 $Y $Z+3",
                "summon minecraft:skeleton $X $Y $Z+4",
                "item replace entity @p weapon.mainhand with lannelio:data_bomb 4");
        sleep(20);
        // The data bomb (4 in the main hand) is used through method_2919 on field_1761 with the
        // main hand, the same call used for the diary and compass.
        then("throw bomb", mc -> true, mc -> {
            // il lancio è un clic destro: simulo l'azione sul client
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
        });
        sleep(9);
        shot("s_bomb_burst");
        sleep(20);
        shot("s_bomb_frozen");
        // --- il guanto: salto
        cmds("gauntlet", "kill @e[type=!player]", "time set 6000",
                "tp @p $X+0.5 $Y $Z-6.5 0 0",
                "item replace entity @p weapon.mainhand with lannelio:glitch_gauntlet");
        sleep(20);
        // Logs the player's z before and 3 ticks after the gauntlet use, so the jump distance can
        // be read from the log.
        then("blink", mc -> true, mc -> {
            Lannelio.LOGGER.info("[harness] prima del salto z={}", mc.field_1724.method_23321());
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
        });
        sleep(3);
        then("log blink", mc -> true, mc -> Lannelio.LOGGER.info("[harness] dopo il salto z={}",
                mc.field_1724.method_23321()));
        // guardiamo indietro, verso la scia
        then("look back", mc -> true, mc -> cmd(mc, "execute as @p at @s run tp @s ~ ~ ~ 180 15"));
        sleep(2);
        shot("s_blink_trail");
        // --- il mostro a scacchi
        cmds("checker",
                "tp @p $X+0.5 $Y $Z-4.5 0 5",
                "summon lannelio:checker_monster $X+0.5 $Y $Z+2.5 {NoAI:1b,Rotation:[180f,0f]}");
        sleep(40);
        shot("s_checker_name");
        // lo uccidiamo per fotografarne la scomposizione
        cmds("checker die", "damage @e[type=lannelio:checker_monster,limit=1] 1000 minecraft:out_of_world");
        sleep(4);
        shot("s_checker_decompose");
        sleep(30);
        // --- eventi inquietanti, di notte
        cmds("creepy", "time set 18000", "gamemode survival @p",
                "effect give @p minecraft:resistance 600 4 true",
                "setblock $X+2 $Y $Z+10 minecraft:torch",
                "setblock $X-2 $Y $Z+10 minecraft:torch",
                "tp @p $X+0.5 $Y $Z+7.5 0 20");
        sleep(20);
        cmds("flicker", "execute as @p run lannelio creepy flicker");
        // Blocks until ScreenFlicker.isDark() returns true after the flicker command, so the shot
        // lands during a dark frame. Nothing times out if it never does.
        then("flicker on", mc -> ScreenFlicker.isDark(),
                mc -> Lannelio.LOGGER.info("[harness] sfarfallio attivo"));
        shot("s_flicker");
        cmds("swap", "execute as @p run lannelio creepy swap");
        sleep(4);
        shot("s_swap");
        cmds("sign", "execute as @p run lannelio creepy sign",
                "execute as @p run lannelio creepy steps",
                "execute as @p run lannelio creepy whisper");
        sleep(40);
        then("turn", mc -> true, mc -> cmd(mc, "execute as @p at @s run tp @s ~ ~ ~ 180 20"));
        sleep(10);
        shot("s_sign");
        quit();
    }

    // -- le strutture delle rovine, piazzate in un bioma di pianura
    private static void ruinsScenario() {
        // Ruins check. It picks a plains-like column far from the player, places big_tower there,
        // frames the golem found near it, then places buried_lab 80 blocks along X and frames its
        // golem. Structure heights come from the client world's heightmap when each placement step
        // runs.
        backToOverworld();
        then("base", mc -> true, mc -> {
            class_3218 sl = mc.method_1576().method_30002();
            class_2794 gen = sl.method_14178().method_12129();
            class_6544.class_6552 sampler = sl.method_14178()
                    .method_41248().method_42371();
            // Default if no candidate matches: the first grid point, 900 blocks toward negative X
            // and 700 toward positive Z, at the player's own Y.
            base = mc.field_1724.method_24515().method_10069(-900, 0, 700);
            // Tries 400 points on a 20 by 20 grid spaced 96 blocks apart. For i = 45 the column
            // offset is 45 % 20 = 5, so x is -900 + 480 = -420, and the row is 45 / 20 = 2, so z
            // is 700 + 192 = 892. The first point whose biome matches either class_1972 key wins.
            for (int i = 0; i < 400; i++) {
                class_2338 p = mc.field_1724.method_24515()
                        .method_10069(-900 + (i % 20) * 96, 0, 700 + (i / 20) * 96);
                // The biome source is queried with x and z shifted right by 2 and a fixed 16 for
                // y, using the climate sampler taken from the server chunk source above.
                var biome = gen.method_12098().method_38109(p.method_10263() >> 2, 16, p.method_10260() >> 2, sampler);
                if (biome.method_40225(class_1972.field_9451)
                        || biome.method_40225(class_1972.field_34470)) {
                    base = p;
                    break;
                }
            }
            Lannelio.LOGGER.info("[harness] punto scelto {}", base);
        });
        cmds("go", "gamemode creative @p", "gamerule doDaylightCycle false",
                "gamerule doMobSpawning false", "time set 5000", "weather clear",
                "lannelio greenmoon stop", "tp @p $X $Y+60 $Z 0 0");
        sleep(160);
        // la base prende l'altezza reale del terreno prima di ogni piazzamento
        then("place tower", mc -> {
            // The predicate runs once, returns true, and as a side effect replaces base's Y with
            // the method_8624 height for class_2902.class_2903.field_13197. The go step first
            // lifts the player 60 blocks over this column and waits 160 ticks, so the client world
            // holds it when the height is read.
            int y = mc.field_1687.method_8624(class_2902.class_2903.field_13197,
                    base.method_10263(), base.method_10260());
            base = new class_2338(base.method_10263(), y, base.method_10260());
            Lannelio.LOGGER.info("[harness] base rovine {}", base);
            return true;
        }, mc -> cmd(mc, "place structure lannelio:big_tower $X $Y $Z"));
        sleep(40);
        cmds("view tower", "tp @p $X-16 $Y+22 $Z-22 -35 25");
        sleep(40);
        shot("r_tower");
        // cerchiamo il golem generato con la struttura
        then("find golem", mc -> true, mc -> {
            // Searches the box grown by 64 around the player after the tower view. The log reports
            // the first golem and the total count, and the teleport stands 3.5 blocks toward
            // negative Z of the first golem.
            Optional<CorruptedGolem> g = mc.field_1687
                    .method_18467(CorruptedGolem.class,
                            mc.field_1724.method_5829().method_1014(64)).stream().findFirst();
            Lannelio.LOGGER.info("[harness] golem: {} (totale vicini {})",
                    g.map(e -> e.method_24515().toString()).orElse("nessuno"),
                    mc.field_1687.method_18467(CorruptedGolem.class,
                            mc.field_1724.method_5829().method_1014(64)).size());
            g.ifPresent(e -> cmd(mc, "tp @p " + (e.method_23317() + 0.5) + " " + e.method_23318() + " "
                    + (e.method_23321() - 3.5) + " 0 10"));
        });
        // fermo per lo scatto
        cmds("golem still", "execute as @e[type=lannelio:corrupted_golem] run data merge entity @s {NoAI:1b}");
        sleep(20);
        shot("r_golem");
        // il laboratorio sepolto, 80 blocchi più in là lungo X
        cmds("lab", "tp @p $X+80 $Y+30 $Z 0 0");
        sleep(80);
        // Same height lookup as the tower, 80 blocks further along X. base now points at the lab,
        // so the later $ commands and the distance filter below use the new position.
        then("place lab", mc -> {
            int y = mc.field_1687.method_8624(class_2902.class_2903.field_13197,
                    base.method_10263() + 80, base.method_10260());
            base = new class_2338(base.method_10263() + 80, y, base.method_10260());
            return true;
        }, mc -> cmd(mc, "place structure lannelio:buried_lab $X $Y $Z"));
        sleep(40);
        cmds("view lab outside", "tp @p $X-8 $Y+12 $Z-10 -35 40");
        sleep(30);
        shot("r_lab_top");
        // dentro: ci portiamo accanto al golem del laboratorio
        then("inside lab", mc -> true, mc -> {
            Optional<CorruptedGolem> g = mc.field_1687
                    .method_18467(CorruptedGolem.class,
                            mc.field_1724.method_5829().method_1014(40)).stream()
                    .filter(e -> e.method_5649(base.method_10263(), base.method_10264(), base.method_10260()) < 40 * 40.0)
                    .findFirst();
            Lannelio.LOGGER.info("[harness] golem lab: {}",
                    g.map(e -> e.method_24515().toString()).orElse("nessuno"));
            g.ifPresent(e -> cmd(mc, "tp @p " + (e.method_23317() + 0.5) + " " + e.method_23318() + " "
                    + (e.method_23321() - 4.5) + " 0 5"));
        });
        sleep(30);
        shot("r_lab_inside");
        quit();
    }

    // -- blocchi corrotti visti da distanze crescenti
    private static void corruptedDistanceScenario() {
        // Corrupted blocks viewed from increasing distances. A two-row wall of ten mixed blocks
        // plus one ground cell at Z-1 is corrupted. The player then stands at seven distances
        // toward negative Z, once at time 6000 and once at 18000, and each view is photographed.
        backToOverworld();
        // base is the player's position after method_33096(170), shifted 300 blocks toward
        // negative X.
        then("base", mc -> true, mc -> base = mc.field_1724.method_24515().method_33096(170).method_10069(-300, 0, 0));
        cmds("go", "gamemode creative @p", "tp @p $X+0.5 $Y+2 $Z-10 0 0");
        sleep(100);
        cmds("stage",
                "gamerule doDaylightCycle false",
                "gamerule doMobSpawning false",
                "weather clear",
                "time set 6000",
                "lannelio greenmoon stop",
                "lannelio corruption set 0",
                "fill $X-12 $Y-1 $Z-110 $X+12 $Y-1 $Z+12 minecraft:grass_block",
                "fill $X-12 $Y $Z-110 $X+12 $Y+10 $Z+12 minecraft:air",
                "setblock $X-2 $Y $Z minecraft:stone",
                "setblock $X-1 $Y $Z minecraft:dirt",
                "setblock $X $Y $Z minecraft:oak_log",
                "setblock $X+1 $Y $Z minecraft:oak_planks",
                "setblock $X+2 $Y $Z minecraft:chest[facing=north]",
                "setblock $X-2 $Y+1 $Z minecraft:cobblestone",
                "setblock $X-1 $Y+1 $Z minecraft:bricks",
                "setblock $X $Y+1 $Z minecraft:sand",
                "setblock $X+1 $Y+1 $Z minecraft:furnace[facing=north]",
                "setblock $X+2 $Y+1 $Z minecraft:oak_leaves[persistent=true]",
                "setblock $X $Y-1 $Z-1 minecraft:grass_block");
        sleep(10);
        then("corrupt", mc -> true, mc -> {
            // Covers dx -2..2 and dy 0..1, the ten setblock cells, then the grass cell one block
            // below and one toward negative Z.
            for (int dx = -2; dx <= 2; dx++) {
                for (int dy = 0; dy <= 1; dy++) {
                    cmd(mc, "lannelio corrupt $X" + (dx >= 0 ? "+" : "") + dx + " $Y+" + dy + " $Z");
                }
            }
            cmd(mc, "lannelio corrupt $X $Y-1 $Z-1");
        });
        sleep(20);
        // due passate, giorno e notte
        double[] dists = {1.6, 3.0, 6.0, 12.0, 24.0, 48.0, 96.0};
        for (String t : new String[]{"day", "night"}) {
            cmds("time " + t, "time set " + (t.equals("day") ? 6000 : 18000));
            for (double d : dists) {
                // d is the enhanced-for variable, so each lambda captures its own distance. Pitch
                // steps down with distance: 25 below 2 blocks, 15 below 5, otherwise 3.
                then("stand " + d, mc -> true, mc -> cmd(mc, "tp @p "
                        + (base.method_10263() + 0.5) + " " + base.method_10264() + " " + (base.method_10260() - d) + " 0 "
                        + (d < 2 ? 25 : d < 5 ? 15 : 3)));
                // The two farthest distances, 48 and 96, wait 60 ticks instead of 25 before the
                // shot.
                sleep(d > 40 ? 60 : 25);
                // The file tag is the distance in tenths, rounded: 1.6 becomes cd_day_16 and 96.0
                // becomes cd_night_960.
                shot("cd_" + t + "_" + (int) Math.round(d * 10));
            }
        }
        quit();
    }

    /**
     * Runs f on the server thread with the server's LannelioWorldData. It requires an integrated
     * server from method_1576, and f's changes become visible only after that task runs.
     */
    private static void onServer(class_310 mc, Consumer<LannelioWorldData> f) {
        class_1132 server = mc.method_1576();
        server.execute(() -> f.accept(LannelioWorldData.get(server)));
    }

    // -- la storia accelerata: gli atti si cambiano sul server
    private static void storyScenario() {
        // Story run with acts driven by corruption values and world data changed on the server. It
        // checks the compass, the portal without and then with code_key, forces a victory, picks
        // the first labelled button on the ending choice screen, pages through the diary, and
        // finally writes the story flags back.
        then("join", mc -> mc.field_1724 != null
                && (mc.field_1755 == null
                || mc.field_1755 instanceof EndingChoiceScreen), mc -> {
            // Accepts either no screen or an EndingChoiceScreen on entry, logs which, and closes
            // the latter, so a choice screen left over from an earlier run does not block the
            // script.
            Lannelio.LOGGER.info("[harness] all'ingresso: schermata {}",
                    mc.field_1755 == null ? "nessuna" : mc.field_1755.getClass().getSimpleName());
            if (mc.field_1755 != null) {
                mc.method_1507(null);
            }
        });
        backToOverworld();
        then("base", mc -> true, mc -> {
            mc.field_1690.field_1837 = false;
            // base is 300 blocks along +Z of the player's position after method_33096(190).
            base = mc.field_1724.method_24515().method_33096(190).method_10069(0, 0, 300);
        });
        cmds("go", "gamemode creative @p", "tp @p $X+0.5 $Y $Z+0.5 0 0");
        sleep(80);
        cmds("stage",
                "gamerule doDaylightCycle false",
                "gamerule doMobSpawning false",
                "weather clear",
                "time set 6000",
                "lannelio greenmoon stop",
                "fill $X-8 $Y-1 $Z-8 $X+8 $Y-1 $Z+8 minecraft:grass_block",
                "fill $X-8 $Y $Z-8 $X+8 $Y+12 $Z+8 minecraft:air",
                "tp @p $X+0.5 $Y $Z+0.5 0 0");
        // Clears the boss, purge, ending and portal flags, forces corruption to 20 and sets the
        // act to BUG before any act is triggered by corruption values.
        then("reset story", mc -> true, mc -> onServer(mc, d -> {
            d.setBossDefeated(false);
            d.corruption().restorePurged(false);
            d.setEnding(StoryRules.Ending.NONE);
            d.setPortalStabilized(false);
            d.setCorruptionForced(20);
            d.setLastAct(StoryRules.Act.BUG);
        }));
        sleep(60);
        // Atto II
        cmds("act2", "lannelio corruption set 35");
        sleep(70);
        shot("st_act2");
        // il crash totale
        cmds("crash", "lannelio corruption set 100");
        sleep(70);
        shot("st_crash");
        // la bussola
        cmds("compass", "lannelio corruption set 20",
                "item replace entity @p weapon.mainhand with lannelio:glitch_compass");
        sleep(60);
        // Uses the glitch_compass given in the previous step through the same method_2919
        // main-hand call as the diary.
        then("use compass", mc -> true,
                mc -> mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808));
        sleep(10);
        shot("st_compass");
        // il portale senza la chiave
        cmds("portal", "summon lannelio:sky_rift $X+0.5 $Y $Z+5.5 {State:1}",
                "gamemode survival @p", "item replace entity @p weapon.mainhand with minecraft:air",
                "tp @p $X+0.5 $Y+1 $Z+5.5 180 0");
        sleep(45);
        // 45 ticks after stepping into the rift empty-handed in survival, the current world's
        // method_29177 id is logged. It shows whether the player entered without the key.
        then("still here", mc -> true,
                mc -> Lannelio.LOGGER.info("[harness] portale senza chiave: dimensione {}",
                        mc.field_1687.method_27983().method_29177()));
        shot("st_portal_locked");
        // con la chiave
        cmds("key", "tp @p $X+0.5 $Y $Z+0.5 180 0", "give @p lannelio:code_key");
        sleep(20);
        cmds("enter", "tp @p $X+0.5 $Y+1 $Z+5.5 180 0");
        // Holds until GlitchDimension.KEY is the client world and no screen is open, which happens
        // only if entry with code_key works.
        then("in dimension", mc -> mc.field_1687.method_27983() == GlitchDimension.KEY
                && mc.field_1755 == null, mc -> Lannelio.LOGGER.info("[harness] con la chiave: entrato nella dimensione"));
        sleep(40);
        shot("st_portal_open");
        // vittoria e scelta finale
        backToOverworld();
        // Marks the boss defeated and calls purgeForever on the corruption data on the server
        // thread, right after the overworld prelude has returned the player.
        then("victory", mc -> true, mc -> onServer(mc, d -> {
            d.setBossDefeated(true);
            d.corruption().purgeForever();
        }));
        sleep(10);
        // EndingChoiceScreen is opened directly rather than waiting for the game to show it.
        then("choice", mc -> true,
                mc -> mc.method_1507(new EndingChoiceScreen()));
        sleep(20);
        shot("st_choice");
        then("pick repair", mc -> true, mc -> {
            // preme il primo pulsante con testo
            for (class_364 w : mc.field_1755.method_25396()) {
                // Presses the first class_4185 whose method_25369 text is not empty, skipping any
                // blank button, and stops after one press.
                if (w instanceof class_4185 b
                        && b.method_25369().getString().length() > 0) {
                    b.method_25306();
                    break;
                }
            }
        });
        sleep(30);
        shot("st_repaired");
        then("log ending", mc -> true, mc -> onServer(mc, d -> Lannelio.LOGGER.info(
                "[harness] finale: {} atto {}", d.ending(), d.act())));
        // il diario dopo il finale
        cmds("diary", "item replace entity @p weapon.mainhand with lannelio:glitch_diary");
        sleep(10);
        then("open diary", mc -> true,
                mc -> mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808));
        sleep(20);
        // Sends 13 right-arrow presses to the diary screen on one tick. The following step sends a
        // fourteenth for the next shot.
        then("page 13", mc -> true, mc -> {
            for (int i = 0; i < 13; i++) {
                mc.field_1755.method_25404(262, 0, 0); // freccia destra
            }
        });
        sleep(5);
        shot("st_page13");
        then("page 14", mc -> true, mc -> mc.field_1755.method_25404(262, 0, 0));
        sleep(5);
        shot("st_page14");
        then("close", mc -> true, mc -> mc.method_1507(null));
        // ripristiniamo lo stato della storia
        then("restore", mc -> true, mc -> onServer(mc, d -> {
            // Writes back the same flags as the reset step except setPortalStabilized, before
            // quit.
            d.setBossDefeated(false);
            d.corruption().restorePurged(false);
            d.setEnding(StoryRules.Ending.NONE);
            d.setCorruptionForced(20);
            d.setLastAct(StoryRules.Act.BUG);
        }));
        sleep(10);
        quit();
    }
}
