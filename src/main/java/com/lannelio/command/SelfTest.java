/*
 * Runs an in-game self-test of the mod's corruption, crafting, effect, entity, story and boss
 * behaviour against a live server level, using a stone platform built 20 blocks below the height
 * returned by method_31600 at the world spawn. run() performs the immediate checks in sequence and
 * queues timed ones through later(), which appends Steps to the shared PENDING list. tick() must
 * then be called on every server tick so those steps run once their tick is reached. check() and
 * fail() update static pass and fail counters, and log() sends every result line both to the
 * logger and to the chat consumer that run() installs. World-data values the tests alter are read
 * beforehand and written back, some at once and some in delayed steps, and a last step at 100
 * ticks clears the positions that were used and prints the totals.
 */
package com.lannelio.command;

import com.lannelio.Lannelio;
import com.lannelio.block.CorruptedBlockEntity;
import com.lannelio.block.GlitchRiftBlockEntity;
import com.lannelio.component.CorruptedOrigin;
import com.lannelio.core.StoryRules;
import com.lannelio.core.WorldCorruption;
import com.lannelio.effect.GlitchedEffect;
import com.lannelio.entity.CheckerMonster;
import com.lannelio.entity.CorruptedAnimal;
import com.lannelio.entity.CorruptedGolem;
import com.lannelio.entity.DataBomb;
import com.lannelio.entity.ErrorCopy;
import com.lannelio.entity.GlitchSerpent;
import com.lannelio.entity.GrassMonster;
import com.lannelio.entity.OceanMonster;
import com.lannelio.entity.OriginalError;
import com.lannelio.entity.SkyRift;
import com.lannelio.entity.Titan;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModComponents;
import com.lannelio.registry.ModEffects;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModItems;
import com.lannelio.world.Corruption;
import com.lannelio.world.Finale;
import com.lannelio.world.GlitchDimension;
import com.lannelio.world.LannelioWorldData;
import com.lannelio.world.RiftSpawner;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1493;
import net.minecraft.class_1498;
import net.minecraft.class_1542;
import net.minecraft.class_1569;
import net.minecraft.class_1642;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_3218;
import net.minecraft.class_3499;
import net.minecraft.class_3730;
import net.minecraft.class_39;
import net.minecraft.class_3956;
import net.minecraft.class_3965;
import net.minecraft.class_5149;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9694;
import net.minecraft.server.MinecraftServer;

/**
 * Autotest in-game: esegue le verifiche contro il mondo reale: corruzione, bauli, loot, drop,
 * purificazione, letto/bedrock immuni, effetto Glitched (salvataggio NBT incluso),
 * spawn dei mostri, conversione animale, Bomba Dati, Golem corrotto, atti della
 * storia. L'esito completo finisce nel log ("[selftest] ...") e in chat.
 *
 * <p>Costruisce una mini-arena in aria vicino allo spawn e la pulisce al termine;
 * i controlli temporizzati sono eseguiti come passi differiti a tick.
 */
public final class SelfTest {
    /**
     * Every field and method is static, so no instance is ever created.
     */
    private SelfTest() {}

    /** Passo differito: eseguito dalla tick dell'evento quando "ora" e' raggiunta. */
    private record Step(long atTick, Runnable action) {}

    /**
     * Shared by later(), which appends to it, and tick(), which drains it; it is only touched from
     * calls made on the server thread through run() and tick().
     */
    private static final List<Step> PENDING = new ArrayList<>();
    /**
     * Reset to zero by run(); delayed steps keep incrementing these counters until the cleanup
     * step reports them.
     */
    private static int pass;
    private static int fail;
    /**
     * Starts as a no-op consumer so log() has somewhere to send text even before run() installs
     * the real sender.
     */
    private static Consumer<class_2561> out = c -> {};

    /** Chiamata dall'evento tick: esegue i passi differiti in scadenza. */
    public static void tick(MinecraftServer server) {
        // Returns early when nothing is queued, so idle ticks skip the clock read and the stream.
        if (PENDING.isEmpty()) return;
        // This is the same server counter that later() adds its delay to, so atTick and now are
        // measured on one clock.
        long now = server.method_3780();
        // Uses <= rather than ==, so a step whose tick has already passed still runs: a step
        // queued at tick 1000 with a delay of 2 runs on the first call where now >= 1002. Looping
        // over this snapshot lets a step queue new steps, as the boss checks do, without changing
        // the list being iterated; those new steps have a later atTick, so they wait for a
        // following tick.
        List<Step> due = PENDING.stream().filter(s -> s.atTick <= now).toList();
        // Due steps are removed before any of them runs, so a step that throws is not retried on
        // the next tick.
        PENDING.removeAll(due);
        for (Step s : due) {
            try {
                s.action.run();
            } catch (Exception e) {
                // An exception from one step counts as a single FAIL named "eccezione", and the
                // loop still runs the remaining due steps.
                fail("eccezione", e.toString());
            }
        }
    }

    /**
     * Schedules r for the current server tick plus the given delay; the earliest it can run is the
     * next tick() call that reaches that tick.
     */
    private static void later(MinecraftServer server, int ticks, Runnable r) {
        PENDING.add(new Step(server.method_3780() + ticks, r));
    }

    /**
     * A passing check adds to pass and logs a PASS line; a failing one is counted and logged by
     * fail(), together with the detail text.
     */
    private static void check(String name, boolean ok, String detail) {
        if (ok) {
            pass++;
            log("[selftest] PASS " + name);
        } else {
            fail(name, detail);
        }
    }

    /**
     * Also called directly by tick() when a step throws, so exceptions are included in the final
     * FAIL count.
     */
    private static void fail(String name, String detail) {
        fail++;
        log("[selftest] FAIL " + name + ": " + detail);
    }

    /**
     * Every result line goes both to the server log and, wrapped by class_2561.method_43470, to
     * the consumer chosen by run().
     */
    private static void log(String s) {
        Lannelio.LOGGER.info(s);
        out.accept(class_2561.method_43470(s));
    }

    /** Avvia il test. {@code sender} riceve i messaggi in chat (puo' essere il feedback del comando). */
    public static void run(class_3218 level, Consumer<class_2561> sender) {
        // The sender is stored statically, so delayed steps from this run keep writing to it after
        // run() returns.
        out = sender;
        pass = 0;
        fail = 0;
        // This server object supplies the tick clock for later() as well as the recipe lookups and
        // world data used by the checks below.
        MinecraftServer server = level.method_8503();

        class_2338 spawn = level.method_43126();
        // Keeps the spawn's x and z but uses a y value 20 below method_31600, so the whole test
        // area sits in one column above the spawn.
        class_2338 base = new class_2338(spawn.method_10263(), level.method_31600() - 20, spawn.method_10260());
        // Collects every position this method writes, so the 100-tick cleanup step can clear each
        // of them.
        List<class_2338> placed = new ArrayList<>();

        // Piattaforma di pietra sotto la quota di test.
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                // Loops from -6 to 6 on both axes, giving a 13 by 13 layer of 169 blocks one level
                // below base.
                class_2338 p = base.method_10069(x, -1, z);
                level.method_8652(p, class_2246.field_10340.method_9564(), 3);
                placed.add(p);
            }
        }
        log("[selftest] avvio a " + base.method_23854());

        // 1) Corruzione di base: pietra -> blocco corrotto con stato originale preservato.
        class_2338 p1 = base.method_10069(-4, 0, -4);
        // Stone is written first, so the corruption check does not depend on whatever block was at
        // that spot.
        level.method_8652(p1, class_2246.field_10340.method_9564(), 3);
        placed.add(p1);
        boolean c1 = Corruption.corrupt(level, p1);
        // Passes only if corrupt() returned true, the block became CORRUPTED_BLOCK, and its entity
        // still records stone as the origin.
        check("corrompe_pietra", c1
                && level.method_8320(p1).method_27852(ModBlocks.CORRUPTED_BLOCK.get())
                && level.method_8321(p1) instanceof CorruptedBlockEntity be
                && be.origin().method_27852(class_2246.field_10340),
                "stato " + level.method_8320(p1));

        // 2) Baule corrotto: oggetti dentro, nessun drop a terra, rottura con origine + contenuto.
        class_2338 p2 = base.method_10069(0, 0, -4);
        level.method_8652(p2, class_2246.field_10034.method_9564(), 3);
        placed.add(p2);
        // Puts 5 items in slot 0 and 3 in slot 1; if the entity is not a class_1263 the slots stay
        // empty, and later checks on the chest's contents fail.
        if (level.method_8321(p2) instanceof class_1263 chest) {
            chest.method_5447(0, new class_1799(class_1802.field_8477, 5));
            chest.method_5447(1, new class_1799(class_1802.field_8831, 3));
        }
        boolean c2 = Corruption.corrupt(level, p2);
        CorruptedBlockEntity cbe = level.method_8321(p2) instanceof CorruptedBlockEntity corr ? corr : null;
        class_2487 cdata = cbe != null ? cbe.originData() : null;
        // Expects the saved origin data to hold an "Items" list with exactly 2 entries, one for
        // each filled slot.
        check("corrompe_baule", c2 && cdata != null && cdata.method_10554("Items", 10).size() == 2,
                "dati " + cdata);
        // Waits 2 ticks so any item entities the corruption might have dropped exist, then
        // searches a box grown by 3 blocks around the chest.
        later(server, 2, () -> check("baule_nessun_drop",
                level.method_18467(class_1542.class, new class_238(p2).method_1014(3)).isEmpty(),
                "oggetti sparsi a terra"));

        class_2680 cs = level.method_8320(p2);
        // Computes drops from the corrupted block and its entity; the check expects exactly one
        // CORRUPTED_BLOCK item whose ORIGIN component holds the chest state and its block-entity
        // data.
        List<class_1799> drops = class_2248.method_9562(cs, level, p2, level.method_8321(p2));
        // An empty stack stands in when there are no drops, so the purification step below is
        // skipped and its checks fail.
        class_1799 drop = drops.isEmpty() ? class_1799.field_8037 : drops.get(0);
        CorruptedOrigin origin = drop.method_57824(ModComponents.ORIGIN.get());
        check("drop_con_origine", drops.size() == 1
                && drop.method_31574(ModItems.CORRUPTED_BLOCK.get())
                && origin != null && origin.state().method_27852(class_2246.field_10034)
                && origin.blockEntityData().isPresent(),
                "drops " + drops);

        // 3) Purificazione in crafting: blocco corrotto + Blaze Powder -> stato + inventario.
        class_1799 purified = class_1799.field_8037;
        if (!drop.method_7960()) {
            // Builds a grid 2 wide and 1 high holding the corrupted drop and a field_8183 stack;
            // the first matching recipe assembles the result, or the result stays empty when none
            // matches.
            class_9694 input = class_9694.method_59986(2, 1, List.of(drop, new class_1799(class_1802.field_8183)));
            purified = server.method_3772()
                    .method_8132(class_3956.field_17545, input, level)
                    .map(h -> h.comp_1933().method_8116(input, level.method_30349()))
                    .orElse(class_1799.field_8037);
        }
        class_9279 blockEntityData = purified.method_57824(class_9334.field_49611);
        // Passes when the result is a field_8106 item that also carries a field_49611 component.
        check("purifica_baule", purified.method_31574(class_1802.field_8106) && blockEntityData != null,
                "risultato " + purified);

        // 4) Senza Blaze Powder NON deve purificare (la ricetta richiede l'ingrediente).
        class_9694 wrong = class_9694.method_59986(2, 1, List.of(drop, new class_1799(class_1802.field_8600)));
        // The same grid with field_8600 in place of the second ingredient must find no recipe at
        // all.
        check("purifica_richiede_blaze",
                server.method_3772().method_8132(class_3956.field_17545, wrong, level).isEmpty(),
                "ricetta accetta bastone");

        // 5) Il baule purificato, una volta piazzato, ritrova il contenuto negli slot.
        class_2338 p5 = base.method_10069(2, 0, -4);
        // Added even when the placement below is skipped, so the cleanup step also clears this
        // spot in that case.
        placed.add(p5);
        if (!purified.method_7960()) {
            level.method_8652(p5, class_2246.field_10034.method_9564(), 3);
            // Hands the purified stack to class_1747.method_7714 for the chest at p5 with no
            // player; the count below then expects the original contents from step 2.
            class_1747.method_7714(level, null, p5, purified);
            int diamonds = 0;
            int dirt = 0;
            if (level.method_8321(p5) instanceof class_1263 c) {
                // Sums over every slot, so the check does not depend on which slots the restored
                // items end up in.
                for (int i = 0; i < c.method_5439(); i++) {
                    class_1799 s = c.method_5438(i);
                    if (s.method_31574(class_1802.field_8477)) diamonds += s.method_7947();
                    if (s.method_31574(class_1802.field_8831)) dirt += s.method_7947();
                }
            }
            check("baule_purificato_contenuto", diamonds == 5 && dirt == 3,
                    "diamanti " + diamonds + " terra " + dirt);
        }

        // 6) Immunita': bedrock non si corrompe; letto intero immune (testa e piedi).
        class_2338 p6 = base.method_10069(4, 0, -4);
        level.method_8652(p6, class_2246.field_9987.method_9564(), 3);
        placed.add(p6);
        // corrupt() must return false on this block; a true return fails the check.
        check("bedrock_immune", !Corruption.corrupt(level, p6), "bedrock corrotta");
        class_2338 p7 = base.method_10069(-4, 0, 0);
        // The bed occupies two positions, p7 and p7.method_10095(), with the second using the
        // other field_9967 value; both go into placed, and only p7 is passed to corrupt().
        class_2680 foot = class_2246.field_10069.method_9564()
                .method_11657(class_2244.field_11177, class_2350.field_11043)
                .method_11657(class_2244.field_9967, class_2742.field_12557);
        level.method_8652(p7, foot, 3);
        level.method_8652(p7.method_10095(),
                foot.method_11657(class_2244.field_9967, class_2742.field_12560), 3);
        placed.add(p7);
        placed.add(p7.method_10095());
        check("letto_immune", !Corruption.corrupt(level, p7), "letto corrotto");

        // 7) Effetto Glitched: danno periodico, fine dell'effetto e persistenza NBT dell'entita'.
        class_1452 pig = class_1299.field_6093.method_5883(level);
        pig.method_5808(base.method_10263() + 0.5, base.method_10264(), base.method_10260() + 3.5, 0, 0);
        // The pig is created with method_5977(true) and added to the level before the effect is
        // applied at amplifier 0.
        pig.method_5977(true);
        level.method_8649(pig);
        pig.method_6092(new class_1293(ModEffects.glitched(), GlitchedEffect.DURATION_TICKS, 0));
        float start = pig.method_6032();
        try {
            // Saves the pig at once; its "active_effects" list must contain exactly one entry, and
            // any exception is reported under the same check name.
            class_2487 saved = pig.method_5647(new class_2487());
            check("glitched_salvabile", saved.method_10554("active_effects", 10).size() == 1,
                    "effetto non salvato");
            check("glitched_riconosciuto", pig.method_6059(ModEffects.glitched()), "hasEffect falso");
        } catch (RuntimeException e) {
            check("glitched_salvabile", false, e.toString());
        }
        // After 80 ticks the health lost must be 3.0 within 0.01 and the effect must have ended,
        // so this check requires DURATION_TICKS to fit within 80 ticks; the pig is then removed.
        later(server, 80, () -> {
            check("glitched_danno", Math.abs(start - pig.method_6032() - 3.0F) < 0.01F,
                    "danno " + (start - pig.method_6032()));
            check("glitched_termina", !pig.method_6059(ModEffects.glitched()), "effetto ancora attivo");
            pig.method_31472();
        });

        // 7b) Set Glitch protegge: l'armatura completa annulla il danno periodico.
        class_1642 armored = class_1299.field_6051.method_5883(level);
        armored.method_5808(base.method_10263() + 2.5, base.method_10264(), base.method_10260() + 3.5, 0, 0);
        armored.method_5977(true);
        armored.method_5673(class_1304.field_6169, new class_1799(ModItems.GLITCH_HELMET.get()));
        armored.method_5673(class_1304.field_6174, new class_1799(ModItems.GLITCH_CHESTPLATE.get()));
        armored.method_5673(class_1304.field_6172, new class_1799(ModItems.GLITCH_LEGGINGS.get()));
        // All four Glitch armour slots are filled before the effect is applied; after 80 ticks the
        // zombie's health must be exactly unchanged.
        armored.method_5673(class_1304.field_6166, new class_1799(ModItems.GLITCH_BOOTS.get()));
        level.method_8649(armored);
        armored.method_6092(new class_1293(ModEffects.glitched(), GlitchedEffect.DURATION_TICKS, 0));
        float armoredStart = armored.method_6032();
        later(server, 80, () -> {
            check("armatura_glitch_immune", armored.method_6032() == armoredStart,
                    "danno " + (armoredStart - armored.method_6032()));
            armored.method_31472();
        });

        // 8) Spawn delle fessure: serpenti Glitch e fessura che resta al suo posto.
        class_2338 p8 = base.method_10069(4, 0, 3);
        // The rift at p8 is not in placed. It must still be there after 60 ticks, and it is
        // removed separately in the final cleanup.
        RiftSpawner.place(level, p8);
        // Counts GlitchSerpent entities within 6 blocks of the rift after 60 ticks and requires
        // exactly 3; those serpents are removed once counted.
        later(server, 60, () -> {
            List<GlitchSerpent> serpents = level.method_18467(GlitchSerpent.class,
                    new class_238(p8).method_1014(6));
            check("fessura_tre_serpenti", serpents.size() == 3, "serpenti " + serpents.size());
            check("fessura_corrompe_vicino", level.method_8321(p8) instanceof GlitchRiftBlockEntity,
                    "fessura sparita");
            serpents.forEach(class_1297::method_31472);
        });

        // 9) Conversione di animali: una mucca diventa animale corrotto.
        class_1430 cow = class_1299.field_6085.method_5883(level);
        cow.method_5808(base.method_10263() - 3.5, base.method_10264(), base.method_10260() + 3.5, 0, 0);
        level.method_8649(cow);
        CorruptedAnimal ca = CorruptedAnimal.convert(level, cow);
        // Passes only if convert() returned a COW-variant animal and the original cow reports
        // method_31481() as true.
        check("animale_corrotto", ca != null && ca.variant() == CorruptedAnimal.Variant.COW
                && cow.method_31481(), "conversione fallita");

        // 9b) Mob qualsiasi: un cavallo diventa corrotto tenendo mantello/statura.
        class_1498 horse = class_1299.field_6139.method_5883(level);
        horse.method_47873(class_5149.field_23820);
        horse.method_5808(base.method_10263() - 5.5, base.method_10264(), base.method_10260() + 3.5, 0, 0);
        level.method_8649(horse);
        // Conversion is only attempted when canConvert allows it. Otherwise monster stays null and
        // the check fails.
        CorruptedAnimal monster = CorruptedAnimal.canConvert(horse) ? CorruptedAnimal.convert(level, horse) : null;
        // Requires the corrupted animal to record the horse type, to store a "Variant" value equal
        // to the horse's own variant, and to have method_17681() above 1.3.
        check("animale_corrotto_qualsiasi", monster != null
                && monster.originalType() == class_1299.field_6139
                && monster.originalData().method_10550("Variant") == horse.method_27077().method_27082()
                && monster.method_17681() > 1.3F,
                "cavallo non convertito");

        // 10) Bomba Dati: i nemici nel raggio ricevono il Congelamento dati.
        class_1642 zombie = class_1299.field_6051.method_5883(level);
        zombie.method_5808(base.method_10263() + 0.5, base.method_10264(), base.method_10260() - 6.5, 0, 0);
        level.method_8649(zombie);
        // The burst is centred one block from the zombie on the z axis; it must report at least
        // one frozen entity, and the zombie must have dataFreeze.
        int frozen = DataBomb.burst(level, base.method_10263() + 0.5, base.method_10264(), base.method_10260() - 5.5);
        check("bomba_dati_congela", frozen >= 1 && zombie.method_6059(ModEffects.dataFreeze()),
                "congelati " + frozen);
        zombie.method_31472();

        // 12) Golem Corrotto: proprieta' di base e salute massima.
        CorruptedGolem golem = ModEntities.CORRUPTED_GOLEM.get().method_5883(level);
        // The golem is created but never added to the level; it must be a class_1569, have health
        // 120 within 0.1, and meet the two flag conditions, then it is removed.
        check("golem_corrotto", golem != null && golem instanceof class_1569 && !golem.method_6496()
                && golem.method_5947() && Math.abs(golem.method_6063() - 120.0F) < 0.1F, "golem " + golem);
        if (golem != null) golem.method_31472();

        // 13) Atti della storia: soglie di corruzione e flag.
        LannelioWorldData sd = LannelioWorldData.get(server);
        // Corruption, purge state, boss flag and ending are saved here and written back after the
        // recipe check, so the forced values only last through steps 13 to 15.
        int c0 = sd.corruption().value();
        boolean purged0 = sd.corruption().isPurged();
        boolean boss0 = sd.bossDefeated();
        StoryRules.Ending end0 = sd.ending();
        sd.setBossDefeated(false);
        sd.corruption().restorePurged(false);
        // Forcing 75 must give act BREAKING and forcing 100 must give CRASH; both results are
        // combined into a single check.
        sd.setCorruptionForced(75);
        boolean actOk = sd.act() == StoryRules.Act.BREAKING;
        sd.setCorruptionForced(100);
        actOk &= sd.act() == StoryRules.Act.CRASH;
        check("storia_atti", actOk, "atto " + sd.act());

        // 14) Riparare: blocco corrotto e animale corrotto tornano originali.
        class_2338 ps = base.method_10069(4, 0, -6);
        level.method_8652(ps, class_2246.field_10034.method_9564(), 3);
        placed.add(ps);
        // Three items are put in slot 0; the return value of corrupt() is ignored, and restore()
        // must bring back a chest whose slot 0 still holds 3.
        if (level.method_8321(ps) instanceof class_2595 sc) sc.method_5447(0, new class_1799(class_1802.field_8477, 3));
        Corruption.corrupt(level, ps);
        boolean restored = Corruption.restore(level, ps);
        check("riparare_blocco", restored
                && level.method_8321(ps) instanceof class_2595 rc
                && rc.method_5438(0).method_7947() == 3, "stato " + level.method_8320(ps));

        class_1472 sheep = class_1299.field_6115.method_5883(level);
        sheep.method_6631(class_1767.field_7964);
        sheep.method_5808(base.method_10263() + 6.5, base.method_10264(), base.method_10260() - 6.5, 0, 0);
        level.method_8649(sheep);
        CorruptedAnimal csh = CorruptedAnimal.convert(level, sheep);
        // heal() runs only when conversion succeeded; the search box is grown by 2 around base
        // plus (6, 0, -7), the block that holds the sheep's spawn point.
        if (csh != null) csh.heal(level);
        List<class_1472> healed = level.method_18467(class_1472.class,
                new class_238(base.method_10069(6, 0, -7)).method_1014(2));
        // Requires the corrupted animal to be removed and exactly one sheep to be found, with the
        // same colour as the original.
        check("riparare_animale", csh != null && csh.method_31481() && healed.size() == 1
                && healed.get(0).method_6633() == class_1767.field_7964, "pecore " + healed.size());
        healed.forEach(class_1297::method_31472);

        // 15) Ricetta della chiave del codice esistente.
        check("chiave_codice_ricetta",
                server.method_3772().method_8130(Lannelio.id("code_key")).isPresent(), "ricetta mancante");
        // Writes back the saved values, then sets the last act from the restored corruption so the
        // stored act matches it again.
        sd.setEnding(end0);
        sd.setBossDefeated(boss0);
        sd.corruption().restorePurged(purged0);
        sd.setCorruptionForced(c0);
        sd.setLastAct(sd.act());

        // 16) Un animale addomesticato dal giocatore NON si corrompe.
        class_1493 wolf = class_1299.field_6055.method_5883(level);
        // The wolf is never added to the level; only canConvert() is checked, and it must refuse
        // the wolf.
        wolf.method_6173(true, false);
        check("animale_domato_escluso", !CorruptedAnimal.canConvert(wolf), "lupo domato convertibile");
        wolf.method_31472();
        // The converted horse is kept until here, after its check, and is then removed.
        if (monster != null) monster.method_31472();

        // 17) Bottini: una cassa con loot_table non duplica il contenuto alla corruzione.
        class_2338 p10 = base.method_10069(-2, 0, 5);
        level.method_8652(p10, class_2246.field_10034.method_9564(), 3);
        placed.add(p10);
        if (level.method_8321(p10) instanceof class_2621 lootChest) {
            // Assigns the chest a loot table and a seed of 42 without filling it, so corruption
            // must keep the table reference rather than produce items.
            lootChest.method_54867(class_39.field_356, 42L);
        }
        Corruption.corrupt(level, p10);
        int spilled = level.method_18467(class_1542.class, new class_238(p10).method_1014(2)).size();
        // Checked in the same tick: no items may lie within 2 blocks, and the corrupted entity's
        // origin data must contain a "LootTable" key.
        check("bottino_non_duplicato", spilled == 0 && level.method_8321(p10) instanceof CorruptedBlockEntity corruptedBlock
                        && corruptedBlock.originData() != null
                        && corruptedBlock.originData().method_10545("LootTable"),
                "oggetti sparsi " + spilled);

        // 18) Vasca d'acqua murata per la fessura subacquea; poi il Mostro d'Erba.
        class_2338 pool = base.method_10069(20, 0, 0);
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                for (int y = -1; y <= 5; y++) {
                    class_2338 p = pool.method_10069(x, y, z);
                    // Builds a 7 by 7 by 7 box of 343 positions: stone on the outer ring and the
                    // floor at y -1, water in the 5 by 5 by 6 interior, with every position added
                    // to placed.
                    boolean wall = Math.abs(x) == 3 || Math.abs(z) == 3 || y == -1;
                    level.method_8652(p, wall ? class_2246.field_10340.method_9564()
                            : class_2246.field_10382.method_9564(), 3);
                    placed.add(p);
                }
            }
        }
        RiftSpawner.place(level, pool);
        later(server, 60, () -> {
            List<OceanMonster> oms = level.method_18467(OceanMonster.class,
                    new class_238(pool).method_1014(8));
            check("fessura_subacquea_tre_ocean", oms.size() == 3, "ocean " + oms.size());
            // All three must have method_5748() equal to method_5669(); then the monsters and the
            // rift block at pool are removed in the same step.
            check("ocean_respira", oms.stream().allMatch(o -> o.method_5748() == o.method_5669()),
                    "aria");
            oms.forEach(class_1297::method_31472);
            level.method_8650(pool, false);
        });

        class_2338 p12 = base.method_10069(2, 0, 5);
        GrassMonster gm = ModEntities.GRASS_MONSTER.get().method_5883(level);
        gm.method_5808(p12.method_10263() + 0.5, p12.method_10264(), p12.method_10260() + 0.5, 0, 0);
        level.method_8649(gm);
        placed.add(p12);
        // Called with base rather than p12; after the monster is removed, the block at p12 must be
        // field_10219.
        gm.markPlanted(base);
        check("grass_solido", gm.method_30948(), "non solido");
        gm.method_31472();
        check("grass_rimette_erba", level.method_8320(p12).method_27852(class_2246.field_10219),
                "stato " + level.method_8320(p12));

        // 18b) Nome automatico del Mostro a Scacchi.
        CheckerMonster cm = ModEntities.CHECKER_MONSTER.get().method_5883(level);
        cm.method_5808(base.method_10263() + 4.5, base.method_10264(), base.method_10260() - 2.5, 0, 0);
        // The monster is finalized with class_3730.field_16462 before it is added, and its name
        // must then be non-blank, at most 32 characters, and method_5807() must be true.
        cm.method_5943(level, level.method_8404(base),
                class_3730.field_16462, null);
        level.method_8649(cm);
        String cname = cm.method_16914() ? cm.method_5797().getString() : "";
        check("scacchi_nome", !cname.isBlank() && cname.length() <= 32 && cm.method_5807(),
                "nome '" + cname + "'");
        // Removal is delayed 20 ticks, so the monster exists in the level for a short time after
        // its check.
        later(server, 20, cm::method_31472);

        // 18c) Finale: Luna Verde + Titano in fasi + Nucleo + portale.
        LannelioWorldData wdata = LannelioWorldData.get(server);
        // Green moon, titan-defeated flag and corruption are saved here and written back in the
        // delayed step after the titan's death.
        boolean moonBefore = wdata.greenMoonActive();
        boolean defeatedBefore = wdata.titanDefeatedOnce();
        int corr0 = wdata.corruption().value();
        wdata.setGreenMoonActive(true);
        class_2338 tpos = base.method_10069(-20, 0, 0);
        SkyRift srift = ModEntities.SKY_RIFT.get().method_5883(level);
        // The sky rift is placed 30 blocks above tpos, and its UUID is passed to both titans
        // through setup().
        srift.method_5808(tpos.method_10263() + 0.5, tpos.method_10264() + 30, tpos.method_10260() + 0.5, 0, 0);
        level.method_8649(srift);
        Titan titan = ModEntities.TITAN.get().method_5883(level);
        titan.method_5808(tpos.method_10263() + 0.5, tpos.method_10264(), tpos.method_10260() + 0.5, 0, 0);
        titan.setup(tpos.method_10264(), srift.method_5667());
        titan.method_5943(level, level.method_8404(tpos), class_3730.field_16462, null);
        level.method_8649(titan);
        UUID titanUuidBefore = wdata.titanUuid();
        wdata.setTitanUuid(titan.method_5667());
        // The finalized titan must have a maximum health of 300 within 0.01.
        check("titano_vita", Math.abs(titan.method_6063() - 300.0F) < 0.01F,
                "vita " + titan.method_6063());
        // Fase 1: danno ridotto; fase 4: danno pieno.
        titan.debugSetState(Titan.IDLE);
        float h0 = titan.method_6032();
        // This field is zeroed before each of the two hits, which both happen in the same tick, so
        // each damage amount is measured on its own. The boss hit below does the same.
        titan.field_6008 = 0;
        titan.method_5643(level.method_48963().method_48830(), 10f);
        float reduced = h0 - titan.method_6032();
        titan.debugSetState(Titan.RECHARGE);
        titan.field_6008 = 0;
        float h1 = titan.method_6032();
        titan.method_5643(level.method_48963().method_48830(), 10f);
        float full = h1 - titan.method_6032();
        // In the IDLE state a 10-point hit must lose about 1 health, within 0.3; in RECHARGE the
        // same hit must lose more than 5.
        check("titano_danno_ridotto", Math.abs(reduced - 1f) < 0.3f, "danno " + reduced);
        check("titano_danno_pieno", full > 5f, "danno " + full);
        // Deterrenza: ogni fuga del Titano spinge la corruzione +10.
        int corrBefore = wdata.corruption().value();
        titan.startRetreat();
        // The retreat must raise corruption by exactly 10, capped at MAX: a starting value of 40
        // expects 50, while a value within 10 of MAX expects MAX.
        check("titano_ritirata_corruzione",
                wdata.corruption().value() == Math.min(WorldCorruption.MAX, corrBefore + 10),
                "corruzione " + wdata.corruption().value());
        titan.method_31472();

        // Morte del Titano: portale aperto e drop del Nucleo.
        Titan titan2 = ModEntities.TITAN.get().method_5883(level);
        titan2.method_5808(tpos.method_10263() + 0.5, tpos.method_10264(), tpos.method_10260() + 0.5, 0, 0);
        // The second titan is not finalized before it is added; it is then killed at once with a
        // 10000-point hit from method_48829.
        titan2.setup(tpos.method_10264(), srift.method_5667());
        level.method_8649(titan2);
        wdata.setTitanUuid(titan2.method_5667());
        titan2.method_5643(level.method_48963().method_48829(), 10000f);
        later(server, 5, () -> {
            // After 5 ticks, the rift must be in the PORTAL state, a sky portal must be recorded,
            // and the titan-defeated flag must be set.
            check("titano_portale", srift.state() == SkyRift.PORTAL && wdata.skyPortal() != null
                            && wdata.titanDefeatedOnce(),
                    "stato " + srift.state() + " portale " + wdata.skyPortal());
            // Looks for a TITAN_CORE item in a box that stretches 24 blocks vertically, so an item
            // that lands anywhere between the titan and the rift is still found.
            check("titano_drop_nucleo", !level.method_8390(class_1542.class,
                    new class_238(tpos).method_1009(4, 24, 4),
                    i -> i.method_6983().method_31574(ModItems.TITAN_CORE.get())).isEmpty(),
                    "nessun nucleo");
            srift.method_31472();
            wdata.setSkyPortal(null);
            wdata.setGreenMoonActive(moonBefore);
            wdata.restoreTitanDefeated(defeatedBefore);
            wdata.setTitanUuid(titanUuidBefore);
            // This restores the corruption value saved before the Titan checks, which the retreat
            // raised. It runs 5 ticks after run() starts.
            wdata.setCorruption(corr0);
            // Item entities in a wider box, extended 30 vertically, are removed so that any drops
            // from the titan do not outlast the test.
            level.method_18467(class_1542.class,
                    new class_238(tpos).method_1009(6, 30, 6)).forEach(class_1297::method_31472);
        });

        // 19) Sigillo: chiude la fessura e riduce la corruzione di 10.
        class_2338 p15 = base.method_10069(-4, 0, 1);
        RiftSpawner.place(level, p15);
        int c15 = wdata.corruption().value();
        // Corruption is fixed at 50 so the seal's reduction can be checked as an exact 40; the
        // earlier value c15 is written back right after the check.
        wdata.setCorruption(50);
        class_3965 riftHit = new class_3965(class_243.method_24953(p15), class_2350.field_11036, p15, false);
        // The use context has no player and aims at the top face of the rift block, so the seal
        // runs with only the level, the stack and the hit.
        class_1838 fakeCtx = new class_1838(level, null, class_1268.field_5808,
                new class_1799(ModItems.SEAL.get()), riftHit) {};
        ModItems.SEAL.get().method_7884(fakeCtx);
        // The rift block must be gone, corruption must be exactly 40, and riftsNear with radius 1
        // must return 0.
        check("sigillo_chiude", level.method_8320(p15).method_26215()
                        && wdata.corruption().value() == 40
                        && wdata.riftsNear(level.method_27983(), p15, 1) == 0,
                "stato " + level.method_8320(p15) + " corruzione " + wdata.corruption().value());
        wdata.setCorruption(c15);

        // 20) Zone sicure: lanterna stabilizzante (raggio 16 + rimozione).
        class_2338 p16 = base.method_10069(5, 0, -5);
        level.method_8652(p16, ModBlocks.STABILIZING_LANTERN.get().method_9564(), 3);
        // With radius 16, a point 10 blocks away must count as near and one 30 blocks away must
        // not; after the lantern is removed, even its own position must not.
        boolean near = wdata.lanternNear(level.method_27983(), p16.method_10069(10, 0, 0), 16);
        boolean far = wdata.lanternNear(level.method_27983(), p16.method_10069(30, 0, 0), 16);
        level.method_8650(p16, false);
        boolean gone = !wdata.lanternNear(level.method_27983(), p16, 16);
        check("lanterna_raggio", near && !far && gone,
                "vicino " + near + " lontano " + far + " rimossa " + gone);

        // 21) Diario: pagine sbloccate con maschera di bit.
        UUID ghost = UUID.nameUUIDFromBytes("lannelio-selftest".getBytes());
        wdata.forgetDiary(ghost);
        boolean first = wdata.unlockDiaryPage(ghost, 3);
        boolean again = wdata.unlockDiaryPage(ghost, 3); // gia' presente -> no-op
        // The first unlock of page 3 must return true and the second false, leaving a mask of
        // exactly 4.
        check("diario_pagine", first && !again && wdata.diaryPages(ghost) == 4,
                "maschera " + wdata.diaryPages(ghost));
        wdata.forgetDiary(ghost);

        // 22) Rovina Minore: struttura registrata e non vuota.
        Optional<class_3499> ruin =
                level.method_14183().method_15094(Lannelio.id("ruin_minor"));
        // The template for "ruin_minor" must exist, and its method_15160() must have an x value
        // above 0.
        check("rovina_minore_struttura", ruin.isPresent()
                && ruin.get().method_15160().method_10263() > 0, "struttura mancante");

        // 22b) Arena dell'Errore Originale (dimensione dedicata): costruzione, vita e nome,
        //      danno, copie in fase 2, sconfitta e avvio del finale.
        class_3218 dim = GlitchDimension.level(server);
        check("dimensione_esiste", dim != null, "dimensione mancante");
        if (dim != null) {
            // ensureArena returns the y level used below: the floor block is expected at ay - 1,
            // and the boss spawns at ay.
            int ay = GlitchDimension.ensureArena(dim);
            // The four chunks (-1..0 on each axis) that the arena covers are switched on here and
            // back off in the restore after the defeat check.
            for (int cx = -1; cx <= 0; cx++) { // chunk coperti dall'arena
                for (int cz = -1; cz <= 0; cz++) {
                    dim.method_17988(cx, cz, true);
                }
            }
            check("arena_costruita", OriginalError.isFloor(dim.method_8320(new class_2338(0, ay - 1, 0))),
                    "pavimento " + dim.method_8320(new class_2338(0, ay - 1, 0)));
            boolean purgedBefore = wdata.corruption().isPurged();
            boolean defeatedBossBefore = wdata.bossDefeated();
            // The Titan checks above changed the corruption (+10, -25) until their restore 5 ticks
            // later, so the value to restore here is the one from before them.
            int corrBoss = corr0;
            wdata.setBossDefeated(false);
            // Any existing bosses and copies in the dimension are removed first, so the copy count
            // below only sees this run's entities.
            dim.method_18198(ModEntities.ORIGINAL_ERROR.get(), e -> true).forEach(class_1297::method_31472);
            dim.method_18198(ModEntities.ERROR_COPY.get(), e -> true).forEach(class_1297::method_31472);
            OriginalError boss = ModEntities.ORIGINAL_ERROR.get().method_5883(dim);
            boss.method_5808(0.5, ay, -8.5, 0, 0);
            boss.method_5943(dim, dim.method_8404(class_2338.field_10980),
                    class_3730.field_16462, null);
            dim.method_8649(boss);
            // The previous boss UUID is saved here and written back in the nested restore step.
            UUID bossUuidBefore = wdata.bossUuid();
            wdata.setBossUuid(boss.method_5667());
            // The finalized boss must have a maximum health of 600 within 0.1 and must pass its
            // method_16914() name check.
            check("boss_vita_e_nome", Math.abs(boss.method_6063() - 600.0F) < 0.1F
                    && boss.method_16914(), "vita " + boss.method_6063());
            float hb = boss.method_6032();
            // Cleared before the 20-point hit, as with the titan, so the hit is not skipped, and
            // the health drop can be checked immediately.
            boss.field_6008 = 0;
            boss.method_5643(dim.method_48963().method_48830(), 20f);
            check("boss_subisce_danno", boss.method_6032() < hb, "vita invariata " + boss.method_6032());
            // Fase 2 a meta' vita: devono comparire le copie.
            boss.method_6033(boss.method_6063() * 0.5f);
            later(server, 80, () -> {
                int copies = dim.method_18467(ErrorCopy.class,
                        boss.method_5829().method_1014(48)).size();
                check("boss_fase2_copie", boss.bossPhase() == OriginalError.PHASE_SPLIT && copies >= 3,
                        "fase " + boss.bossPhase() + " copie " + copies);
                // Sconfitta: flag di storia impostati e sequenza finale avviata.
                boss.method_5643(dim.method_48963().method_48829(), 10000f);
                // This nested step is queued at 80 ticks and runs 5 ticks after that, about 85
                // ticks from the start, so it finishes before the 100-tick cleanup and its results
                // are part of the total.
                later(server, 5, () -> {
                    check("boss_sconfitto_postglitch", wdata.bossDefeated()
                            && wdata.corruption().isPurged(),
                            "flag non impostati");
                    check("finale_avviato", Finale.running(), "sequenza finale non partita");
                    // The finale is ended here, after the check that it was running and before the
                    // world-data flags and corruption are written back.
                    Finale.finishNow();
                    // Ripristino dello stato precedente al test.
                    wdata.setBossDefeated(defeatedBossBefore);
                    wdata.setBossUuid(bossUuidBefore);
                    for (int cx = -1; cx <= 0; cx++) {
                        for (int cz = -1; cz <= 0; cz++) {
                            dim.method_17988(cx, cz, false);
                        }
                    }
                    wdata.corruption().restorePurged(purgedBefore);
                    wdata.setCorruption(corrBoss);
                    // Items within 30 blocks of the arena centre are removed, including any drops
                    // from the killed boss.
                    dim.method_18467(class_1542.class,
                            new class_238(0, ay, 0, 1, ay + 1, 1).method_1014(30))
                        .forEach(class_1297::method_31472);
                });
            });
        }

        // Queued at 100 ticks, later than every other step (the latest runs at about 85), so the
        // totals include all checks.
        later(server, 100, () -> {
            // Pulizia: blocchi piazzati ed entita' rimaste tornano come prima del test.
            if (ca != null) ca.method_31472();
            // The first rift is not in placed, so it is cleared separately here, after its 60-tick
            // check has run.
            level.method_8650(p8, false);
            for (class_2338 p : placed) level.method_8650(p, false);
            // Item entities within 10 blocks of base are removed after every recorded position has
            // been passed to method_8650.
            level.method_18467(class_1542.class, new class_238(base).method_1014(10))
                    .forEach(class_1297::method_31472);
            log("[selftest] RISULTATO " + pass + " PASS, " + fail + " FAIL");
        });
    }
}
