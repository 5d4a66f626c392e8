/*
 * Registers the /lannelio operator command tree on a Brigadier dispatcher. Literal nodes pick a
 * subcommand, and argument nodes parse and range-check input before an executes lambda runs. Each
 * branch either reads or changes the LannelioWorldData of the source's server, or hands work to a
 * world helper such as RiftSpawner, Corruption, CorruptedAnimal, Story, CreepyEvents,
 * ObserverManager, GreenMoon or SelfTest, and then reports the outcome. Each lambda's return value
 * becomes the command result, where 0 marks that nothing was done. Feedback sent with true is also
 * broadcast to other operators; feedback sent with false reaches only the caller.
 */
package com.lannelio.command;

import com.lannelio.core.StoryRules;
import com.lannelio.core.WorldCorruption;
import com.lannelio.entity.CorruptedAnimal;
import com.lannelio.entity.Observer;
import com.lannelio.world.Corruption;
import com.lannelio.world.CreepyEvents;
import com.lannelio.world.LannelioWorldData;
import com.lannelio.world.GreenMoon;
import com.lannelio.world.ObserverManager;
import com.lannelio.world.RiftSpawner;
import com.lannelio.world.Story;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1429;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Builds the /lannelio command tree. Every branch needs permission level 2. boss reset raises
 * this to 3 and selftest to 4.
 */
public final class LannelioCommands {

    private LannelioCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The level-2 check on the root runs before any child is reached. A nested requires
        // therefore adds to it and can only make a branch stricter.
        dispatcher.register(class_2170.method_9247("lannelio")
                .requires(source -> source.method_9259(2))

                // /lannelio corruption get|set
                .then(class_2170.method_9247("corruption")
                        .then(class_2170.method_9247("get").executes(context -> {
                            // The corruption value is also returned, so the command result carries
                            // it, for example to a storing execute.
                            int value = LannelioWorldData.get(context.getSource().method_9211())
                                    .corruption().value();
                            context.getSource().method_9226(() -> class_2561.method_43469(
                                    "lannelio.command.corruption", value), false);
                            return value;
                        }))
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(0, WorldCorruption.MAX))
                                        .executes(context -> {
                                            int value = IntegerArgumentType.getInteger(context, "value");
                                            LannelioWorldData data = LannelioWorldData.get(
                                                    context.getSource().method_9211());
                                            // Purge state and tier are read back from the data
                                            // after this call, so the messages describe the state
                                            // after the change rather than before it.
                                            data.setCorruptionForced(value);
                                            // The extra notice appears only when the data reports
                                            // purged after the forced set.
                                            if (data.corruption().isPurged()) {
                                                context.getSource()
                                                        .method_9226(() -> class_2561.method_43471(
                                                                "lannelio.command.corruption.postglitch")
                                                                .method_27692(class_124.field_1076), false);
                                            }
                                            context.getSource().method_9226(() -> class_2561.method_43469(
                                                    "lannelio.command.corruption", value), true);
                                            // The tier enum name, lowercased with Locale.ROOT to
                                            // avoid locale-specific case rules, becomes the suffix
                                            // of a translation key. Each tier therefore needs a
                                            // matching
                                            // "lannelio.command.corruption.effects.<name>" entry.
                                            String tier = data.corruption().tier().name()
                                                    .toLowerCase(Locale.ROOT);
                                            context.getSource().method_9226(
                                                    () -> class_2561.method_43471(
                                                            "lannelio.command.corruption.effects." + tier)
                                                            .method_27692(class_124.field_1080), false);
                                            return value;
                                        }))))

                // /lannelio rift spawn [pos] | list | clear
                .then(class_2170.method_9247("rift")
                        .then(class_2170.method_9247("spawn")
                                .executes(context -> {
                                    // The bare spawn form needs a player source, because it spawns
                                    // near that player in the player's own world.
                                    class_3222 player = context.getSource().method_9207();
                                    class_2338 spawned = RiftSpawner.trySpawnNear(player.method_51469(),
                                            LannelioWorldData.get(player.field_13995), player, true);
                                    // A null position from trySpawnNear means no rift was placed.
                                    // The command reports an error and returns 0.
                                    if (spawned == null) {
                                        context.getSource().method_9213(
                                                class_2561.method_43471("lannelio.command.rift.fail"));
                                        return 0;
                                    }
                                    context.getSource().method_9226(() -> class_2561.method_43469(
                                            "lannelio.command.rift.spawned", spawned.method_23854()), true);
                                    return 1;
                                })
                                .then(class_2170.method_9244("pos", class_2262.method_9698())
                                        .executes(context -> {
                                            // With an explicit position the rift goes straight to
                                            // RiftSpawner.place in the source's world, skipping
                                            // the search that trySpawnNear does.
                                            class_2338 pos = class_2262.method_9696(context, "pos");
                                            RiftSpawner.place(context.getSource().method_9225(), pos);
                                            context.getSource().method_9226(() -> class_2561.method_43469(
                                                    "lannelio.command.rift.spawned", pos.method_23854()), true);
                                            return 1;
                                        })))
                        .then(class_2170.method_9247("list").executes(context -> {
                            // Prints a header with the count, then one line per rift with its
                            // dimension id and position. The count is also the command result.
                            var rifts = LannelioWorldData.get(context.getSource().method_9211()).rifts();
                            context.getSource().method_9226(() -> class_2561.method_43469(
                                    "lannelio.command.rift.count", rifts.size()), false);
                            for (var rift : rifts) {
                                context.getSource().method_9226(
                                        () -> class_2561.method_43470(" • " + rift.comp_2207().method_29177() + " "
                                                + rift.comp_2208().method_23854()), false);
                            }
                            return rifts.size();
                        }))
                        .then(class_2170.method_9247("clear").executes(context -> {
                            LannelioWorldData data = LannelioWorldData.get(context.getSource().method_9211());
                            int removed = 0;
                            // The loop walks a copy because removeRift changes data.rifts() during
                            // iteration, which would break iteration over the live list.
                            for (var rift : List.copyOf(data.rifts())) {
                                // The lookup returns null for a dimension the server does not have
                                // loaded; that rift is skipped and kept.
                                class_3218 level = context.getSource().method_9211().method_3847(rift.comp_2207());
                                // Only rifts whose position is loaded are removed. Rifts in
                                // unloaded areas stay in the data and are not counted.
                                if (level != null && level.method_8477(rift.comp_2208())) {
                                    // The block is removed first, and only then is the record
                                    // dropped, so a counted rift has left both the world and the
                                    // data.
                                    level.method_8650(rift.comp_2208(), false);
                                    data.removeRift(rift.comp_2207(), rift.comp_2208());
                                    removed++;
                                }
                            }
                            // Lambdas need an effectively final copy of the counter.
                            int r = removed;
                            context.getSource().method_9226(() -> class_2561.method_43469(
                                    "lannelio.command.rift.cleared", r), true);
                            return removed;
                        })))

                // /lannelio corrupt <pos> — corrompe un blocco alla coordinata
                .then(class_2170.method_9247("corrupt").then(class_2170.method_9244("pos", class_2262.method_9698())
                        .executes(context -> {
                            class_2338 pos = class_2262.method_9696(context, "pos");
                            // The result is 1 only when Corruption.corrupt reports that the block
                            // changed.
                            boolean ok = Corruption.corrupt(context.getSource().method_9225(), pos);
                            context.getSource().method_9226(() -> class_2561.method_43470(ok ? "ok" : "non corrompibile"), false);
                            return ok ? 1 : 0;
                        })))

                // /lannelio corruptanimals <raggio>
                .then(class_2170.method_9247("corruptanimals")
                        .then(class_2170.method_9244("radius", IntegerArgumentType.integer(1, 64))
                                .executes(context -> {
                                    var source = context.getSource();
                                    int radius = IntegerArgumentType.getInteger(context, "radius");
                                    int count = 0;
                                    // The search box is the block at the source position grown by
                                    // radius on every side. A radius of 8 therefore covers a
                                    // 17-block cube, and only animals that pass canConvert are
                                    // returned.
                                    for (class_1429 animal : source.method_9225().method_8390(
                                            class_1429.class,
                                            new class_238(class_2338.method_49638(
                                                    source.method_9222())).method_1014(radius),
                                            CorruptedAnimal::canConvert)) {
                                        // A null from convert means this animal was not replaced,
                                        // so it is not counted.
                                        if (CorruptedAnimal.convert(
                                                source.method_9225(), animal) != null) count++;
                                    }
                                    int done = count;
                                    source.method_9226(() -> class_2561.method_43470("animali corrotti: " + done), false);
                                    return count;
                                })))

                // /lannelio portal stabilize|reset
                .then(class_2170.method_9247("portal")
                        .then(class_2170.method_9247("stabilize").executes(context -> {
                            // Only sets the stabilized flag in the world data; stabilize and reset
                            // differ in nothing else.
                            LannelioWorldData.get(context.getSource().method_9211()).setPortalStabilized(true);
                            context.getSource().method_9226(
                                    () -> class_2561.method_43470("portale stabilizzato"), true);
                            return 1;
                        }))
                        .then(class_2170.method_9247("reset").executes(context -> {
                            LannelioWorldData.get(context.getSource().method_9211()).setPortalStabilized(false);
                            context.getSource().method_9226(
                                    () -> class_2561.method_43470("portale di nuovo instabile"), true);
                            return 1;
                        })))

                // /lannelio ending <repair|accept|none>
                .then(class_2170.method_9247("ending")
                        .then(class_2170.method_9244("choice", StringArgumentType.word())
                                .suggests((context, builder) -> class_2172.method_9265(
                                        List.of("repair", "accept", "none"), builder))
                                .executes(context -> {
                                    // Input is uppercased so that lowercase suggestions match the
                                    // enum constant names.
                                    String choice = StringArgumentType.getString(context, "choice")
                                            .toUpperCase(Locale.ROOT);
                                    LannelioWorldData data = LannelioWorldData.get(
                                            context.getSource().method_9211());
                                    StoryRules.Ending ending;
                                    try {
                                        // valueOf throws on any other word, and the handler turns
                                        // that into an error message and a result of 0.
                                        ending = StoryRules.Ending.valueOf(choice);
                                    } catch (IllegalArgumentException e) {
                                        context.getSource().method_9213(class_2561.method_43470(
                                                "repair | accept | none"));
                                        return 0;
                                    }
                                    // NONE is always stored directly. Other endings go through
                                    // Story.choose only when the source is a player and the boss
                                    // is defeated; otherwise they are stored directly too.
                                    if (ending == StoryRules.Ending.NONE) {
                                        data.setEnding(ending);
                                    } else if (context.getSource().method_44023() != null
                                            && data.bossDefeated()) {
                                        Story.choose(context.getSource().method_44023(), ending);
                                    } else {
                                        data.setEnding(ending);
                                    }
                                    // data.ending() is read after the branch above, so it shows
                                    // the value as it stands once the chosen path has run.
                                    context.getSource().method_9226(
                                            () -> class_2561.method_43470("finale: " + data.ending()), true);
                                    return 1;
                                })))

                // /lannelio creepy <tipo>
                .then(class_2170.method_9247("creepy")
                        .then(class_2170.method_9244("kind", StringArgumentType.word())
                                .suggests((context, builder) -> class_2172.method_9264(
                                        Arrays.stream(CreepyEvents.Kind.values())
                                                .map(kind -> kind.name().toLowerCase(Locale.ROOT)), builder))
                                .executes(context -> {
                                    // Suggestions list every Kind in lowercase, and the input is
                                    // uppercased back before valueOf.
                                    String kindName = StringArgumentType.getString(context, "kind")
                                            .toUpperCase(Locale.ROOT);
                                    CreepyEvents.Kind kind;
                                    try {
                                        kind = CreepyEvents.Kind.valueOf(kindName);
                                    } catch (IllegalArgumentException e) {
                                        context.getSource().method_9213(
                                                class_2561.method_43470("tipo sconosciuto"));
                                        return 0;
                                    }
                                    // Needs a player source; false means CreepyEvents found no
                                    // suitable spot near that player.
                                    boolean ok = CreepyEvents.trigger(context.getSource().method_9207(), kind);
                                    context.getSource().method_9226(() -> class_2561.method_43470(
                                            ok ? "ok" : "nessun posto adatto"), false);
                                    return ok ? 1 : 0;
                                })))

                // /lannelio observer [<distanza>]
                .then(class_2170.method_9247("observer")
                        .executes(context -> {
                            // With no distance the observer is spawned by forceSpawn; null means
                            // no valid point was found.
                            Observer observer = ObserverManager
                                    .forceSpawn(context.getSource().method_9207());
                            context.getSource().method_9226(() -> class_2561.method_43470(
                                    observer != null ? "ok" : "nessun punto valido"), false);
                            return observer != null ? 1 : 0;
                        })
                        .then(class_2170.method_9244("distance", IntegerArgumentType.integer(2, 64))
                                .executes(context -> {
                                    // A distance from 2 to 64, checked by Brigadier, places the
                                    // observer through spawnInFront instead.
                                    Observer observer = ObserverManager
                                            .spawnInFront(context.getSource().method_9207(),
                                                    IntegerArgumentType.getInteger(context, "distance"));
                                    context.getSource().method_9226(() -> class_2561.method_43470(
                                            observer != null ? "ok" : "nessun punto valido"), false);
                                    return observer != null ? 1 : 0;
                                })))

                // /lannelio greenmoon start|stop|status
                .then(class_2170.method_9247("greenmoon")
                        .then(class_2170.method_9247("start").executes(context -> {
                            // start and stop both pass the whole server to GreenMoon and always
                            // report ok with a result of 1.
                            GreenMoon.start(context.getSource().method_9211());
                            context.getSource().method_9226(() -> class_2561.method_43470("ok"), true);
                            return 1;
                        }))
                        .then(class_2170.method_9247("stop").executes(context -> {
                            GreenMoon.end(context.getSource().method_9211());
                            context.getSource().method_9226(() -> class_2561.method_43470("ok"), true);
                            return 1;
                        }))
                        .then(class_2170.method_9247("status").executes(context -> {
                            LannelioWorldData data = LannelioWorldData
                                    .get(context.getSource().method_9211());
                            // Prints the green moon flag, last green moon day, titan-defeated flag
                            // and sky portal value from the world data on one line.
                            context.getSource().method_9226(
                                    () -> class_2561.method_43470("Green moon: " + data.greenMoonActive()
                                            + ", last day " + data.lastGreenMoonDay() + ", titan defeated "
                                            + data.titanDefeatedOnce() + ", portal " + data.skyPortal()),
                                    false);
                            return 1;
                        })))

                // /lannelio boss reset  (azzera la sconfitta del boss)
                .then(class_2170.method_9247("boss")
                        .then(class_2170.method_9247("reset")
                                .requires(src -> src.method_9259(3))
                                .executes(context -> {
                                    LannelioWorldData data = LannelioWorldData
                                            .get(context.getSource().method_9211());
                                    // Clears the defeat flag and the stored boss UUID and calls
                                    // restorePurged(false) on the corruption, all before method_80
                                    // is called on the data.
                                    data.setBossDefeated(false);
                                    data.setBossUuid(null);
                                    data.corruption().restorePurged(false);
                                    data.method_80();
                                    context.getSource().method_9226(
                                            () -> class_2561.method_43470("ok"), true);
                                    return 1;
                                })))

                // /lannelio selftest  (op 4)
                .then(class_2170.method_9247("selftest").requires(source -> source.method_9259(4))
                        .executes(context -> {
                            // The self test runs against the server's method_30002 world, and each
                            // message it produces is passed straight back to the command source.
                            SelfTest.run(context.getSource().method_9211()
                                    .method_30002(), message -> context.getSource().method_45068(message));
                            return 1;
                        })));
    }
}
