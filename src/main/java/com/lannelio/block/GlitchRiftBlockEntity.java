/*
 * Drives one rift through time, using its age as the shared clock. On the server, each tick first
 * checks for the REPAIR ending, which removes the rift. Otherwise it registers the rift with the
 * world data, ages it, and from the age decides when to spread corruption, convert nearby animals,
 * spawn predators, place a small ruin and plant Grass Monsters. Most timed actions fire on fixed
 * remainders of the age, so they are staggered. Saved counters cap each action across reloads. The
 * client tick only emits particles and a hum from its own age count.
 */
package com.lannelio.block;

import com.lannelio.Lannelio;
import com.lannelio.core.RiftRules;
import com.lannelio.core.StoryRules;
import com.lannelio.entity.CheckerMonster;
import com.lannelio.entity.CorruptedAnimal;
import com.lannelio.entity.GlitchSerpent;
import com.lannelio.entity.GrassMonster;
import com.lannelio.entity.OceanMonster;
import com.lannelio.registry.ModBlockEntities;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.Corruption;
import com.lannelio.world.Fx;
import com.lannelio.world.LannelioWorldData;
import com.lannelio.world.RiftSpawner;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1429;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

/**
 * Stateful brain of a rift. Server-side: corruption spread, animal
 * transformation, predator spawning, ruin placement, registration with the
 * world data. Client-side: local particles, hum.
 */
public final class GlitchRiftBlockEntity extends class_2586 {
    /**
     * Ticks since the rift opened; sets the radius and times every action on both sides, and is
     * the only value put in the sync tag.
     */
    private long age;
    /**
     * Successful corruptions so far, compared with RiftRules.maxCorruptedForRadius so spreading
     * pauses once the current radius is saturated and resumes as the radius grows.
     */
    private int corrupted;
    private boolean spawnedInitial;
    /**
     * Age at which the next corruption round may run; the first waits until age 60, and a tag
     * without this key falls back to the same 60.
     */
    private long nextCorruptionAge = 60;
    /**
     * Not written to the tag, so after a reload the rift adds itself to the world data again on
     * its first server tick.
     */
    private boolean registered;
    /**
     * Grass Monsters planted by this rift and not yet reported gone; planting stops at 3.
     */
    private int grassPlanted;
    /**
     * Client-only hum schedule; starting at 0 means the first client tick plays the hum.
     */
    private long nextHum;
    /**
     * Set only when a ruin was actually placed, so a failed placement leaves later windows free to
     * retry.
     */
    private boolean minorRuin;

    /** Called when a planted Grass Monster leaves this rift's group. */
    public void onGrassMonsterGone() {
        // Clamped at zero so a removal notice with no recorded plantings cannot drive the count
        // negative.
        grassPlanted = Math.max(0, grassPlanted - 1);
        method_5431();
    }

    public GlitchRiftBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.GLITCH_RIFT.get(), pos, state);
    }

    public long age() { return age; }

    public int corruptedCount() { return corrupted; }

    public boolean isUnderwater() {
        // Read from the block state; this choice picks ocean monsters over serpents and disables
        // ruins and Grass Monster planting.
        return this.method_11010().method_11654(GlitchRiftBlock.WATERLOGGED);
    }

    public int radius() {
        // The radius grows with age up to the configured maximum; the curve itself is in
        // RiftRules.
        return RiftRules.radiusForAge(age, Lannelio.config().corruptionMaxRadius);
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, GlitchRiftBlockEntity rift) {
        class_3218 server = (class_3218) level;

        // REPAIR ending: rifts collapse into quiet, pixel-bursting air.
        if (server.method_8510() % 40 == 0
                && LannelioWorldData.get(server.method_8503()).ending() == StoryRules.Ending.REPAIR) {
            // The ending is polled every 40 game ticks rather than each tick; the block is
            // removed, the rift unregistered, the implosion shown one block above the centre, and
            // the tick ends before any other step.
            server.method_8650(pos, false);
            LannelioWorldData.get(server.method_8503()).removeRift(server.method_27983(), pos);
            Fx.implode(server, class_243.method_24953(pos).method_1031(0, 1, 0));
            return;
        }

        if (!rift.registered) {
            LannelioWorldData.get(server.method_8503()).addRift(server.method_27983(), pos);
            rift.registered = true;
        }
        rift.age++;
        // At ages 100, 200 and so on, so without other changes at most 99 ticks of age go unsaved.
        if (rift.age % 100 == 0) {
            rift.method_5431(); // periodic save of the age
        }

        class_5819 rng = server.field_9229;

        // Initial predators a few seconds after opening.
        if (!rift.spawnedInitial && rift.age > 20) {
            // Fires once, at age 21: an opening sound, then three ocean monsters if waterlogged,
            // otherwise three serpents.
            rift.spawnedInitial = true;
            server.method_8396(null, pos, ModSounds.RIFT_OPEN.get(), class_3419.field_15251, 2.0f, 1.0f);
            for (int i = 0; i < 3; i++) {
                if (rift.isUnderwater()) spawnOcean(server, pos, rng);
                else spawnSerpent(server, pos, rng);
            }
            rift.method_5431();
        }

        int radius = rift.radius();

        // Corruption spread (slow).
        if (rift.age >= rift.nextCorruptionAge && rift.corrupted < RiftRules.maxCorruptedForRadius(radius)) {
            // The next round is scheduled before any attempt, so a round whose six targets are all
            // rejected still waits a full random interval instead of retrying next tick.
            rift.nextCorruptionAge = rift.age + class_3532.method_15395(rng,
                    RiftRules.CORRUPTION_INTERVAL_MIN, RiftRules.CORRUPTION_INTERVAL_MAX);
            for (int attempt = 0; attempt < 6; attempt++) {
                // Targets come from a box radius wide and half as tall, e.g. radius 8 gives x and
                // z in [-8,8] and y in [-5,5]; the squared-distance check below trims the box to a
                // sphere.
                class_2338 target = pos.method_10069(
                        class_3532.method_15395(rng, -radius, radius),
                        class_3532.method_15395(rng, -radius / 2 - 1, radius / 2 + 1),
                        class_3532.method_15395(rng, -radius, radius));
                // Each rejected target uses up one of the six attempts; only a true result from
                // Corruption.corrupt counts and ends the round.
                if (target.method_10262(pos) > radius * radius) continue;
                if (server.method_31606(target)) continue;
                if (!server.method_39425(class_1923.method_37232(target))) continue;
                if (!server.method_8621().method_11952(target)) continue;
                // Nearby protection lanterns keep an area chaos-free.
                if (LannelioWorldData.get(server.method_8503()).lanternNear(server.method_27983(), target, 16)) continue;
                if (Corruption.corrupt(server, target)) {
                    rift.corrupted++;
                    break;
                }
            }
            // Marked even when nothing was corrupted, because nextCorruptionAge has changed.
            rift.method_5431();
        }

        // Animal transformation (~10 s).
        if (rift.age % 200 == 0) {
            // The search reaches at least 14 blocks: radius 3 gives max(3,8)+6 = 14, radius 10
            // gives 16.
            corruptAnimals(server, pos, Math.max(radius, 8) + 6, rng);
        }

        // Predator spawning (~60 s), day only, capped.
        if (rift.age % 1200 == 0 && server.method_23886()) {
            // A spawn needs fewer than 3 of that kind within 24 blocks and then a coin flip, so at
            // most one predator is added per check.
            if (rift.isUnderwater()) {
                int near = server.method_18467(OceanMonster.class, new class_238(pos).method_1014(24)).size();
                if (near < 3 && rng.method_43057() < 0.5f) spawnOcean(server, pos, rng);
            } else {
                int near = server.method_18467(GlitchSerpent.class, new class_238(pos).method_1014(24)).size();
                if (near < 3 && rng.method_43057() < 0.5f) spawnSerpent(server, pos, rng);
                // Checker Monsters join only on land once the radius reaches 6, and only while
                // fewer than 2 are within 32 blocks.
                if (radius >= 6) {
                    int checkers = server.method_18467(CheckerMonster.class, new class_238(pos).method_1014(32)).size();
                    if (checkers < 2 && rng.method_43057() < 0.5f) {
                        spawnChecker(server, pos, radius, rng);
                    }
                }
            }
        }

        // Minor ruins: small, rare, day 2+.
        if (!rift.minorRuin && !rift.isUnderwater() && rift.age >= 48000 && rift.age % 1200 == 600
                && rng.method_43057() < 0.25f) {
            // Windows fall at ages 48600, 49800 and so on, halfway between predator checks; each
            // has a 25% chance, and the flag sticks only on success.
            rift.minorRuin = placeMinorRuin(server, pos, rng);
            rift.method_5431();
        }

        // Grass Monster planting (~30 s).
        if (rift.age % 600 == 300 && !rift.isUnderwater() && rng.method_43057() < 0.30f
                && rift.grassPlanted < 3) {
            // Windows at ages 300, 900, 1500 and so on, each with a 30% chance; the count rises
            // only when a monster was actually planted.
            if (plantGrassMonster(server, pos, rng)) {
                rift.grassPlanted++;
                rift.method_5431();
            }
        }
    }

    private static void spawnSerpent(class_3218 level, class_2338 pos, class_5819 rng) {
        // Placed at the rift's height with a random horizontal offset scaled by 0.6 and a random
        // yaw, initialised with the local difficulty, then added to the level.
        GlitchSerpent serpent = ModEntities.GLITCH_SERPENT.get().method_5883(level);
        if (serpent == null) return;
        serpent.method_5808(pos.method_10263() + 0.5 + rng.method_43059() * 0.6, pos.method_10264(),
                pos.method_10260() + 0.5 + rng.method_43059() * 0.6, rng.method_43057() * 360f, 0f);
        serpent.method_5943(level, level.method_8404(pos), class_3730.field_16467, null);
        level.method_8649(serpent);
    }

    private static void spawnOcean(class_3218 level, class_2338 pos, class_5819 rng) {
        OceanMonster ocean = ModEntities.OCEAN_MONSTER.get().method_5883(level);
        if (ocean == null) return;
        // Ocean monsters use a wider 0.8 scatter and start one block above the rift plus a random
        // lift, so they appear in the water rather than inside the block.
        ocean.method_5808(pos.method_10263() + 0.5 + rng.method_43059() * 0.8, pos.method_10264() + 1 + rng.method_43058(),
                pos.method_10260() + 0.5 + rng.method_43059() * 0.8, rng.method_43057() * 360f, 0f);
        ocean.method_5943(level, level.method_8404(pos), class_3730.field_16467, null);
        level.method_8649(ocean);
    }

    private static void spawnChecker(class_3218 level, class_2338 pos, int radius, class_5819 rng) {
        // Up to 8 random columns inside the radius square; the first fluid-free spot from
        // RiftSpawner gets the monster and the method returns, so at most one spawns.
        for (int i = 0; i < 8; i++) {
            int x = pos.method_10263() + class_3532.method_15395(rng, -radius, radius);
            int z = pos.method_10260() + class_3532.method_15395(rng, -radius, radius);
            class_2338 spot = RiftSpawner.findSpot(level, x, z);
            if (spot != null && level.method_8316(spot).method_15769()) {
                CheckerMonster checker = ModEntities.CHECKER_MONSTER.get().method_5883(level);
                if (checker == null) return;
                checker.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                        rng.method_43057() * 360f, 0f);
                checker.method_5943(level, level.method_8404(spot), class_3730.field_16467, null);
                level.method_8649(checker);
                return;
            }
        }
    }

    /** Clears a random grass block near the rift and roots a Grass Monster in its place. */
    public static boolean plantGrassMonster(class_3218 level, class_2338 pos, class_5819 rng) {
        // Ten tries at random columns within 32 blocks on each axis; columns failing the chunk or
        // border test are skipped before the heightmap is read.
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = pos.method_10263() + class_3532.method_15395(rng, -32, 32);
            int z = pos.method_10260() + class_3532.method_15395(rng, -32, 32);
            if (!level.method_39425(class_1923.method_37232(new class_2338(x, pos.method_10264(), z)))
                    || !level.method_8621().method_11952(new class_2338(x, pos.method_10264(), z))) {
                continue;
            }
            int top = level.method_8624(class_2902.class_2903.field_13202,
                    x, z);
            // The block just below the heightmap top must be grass, and the block above it must be
            // empty.
            class_2338 ground = new class_2338(x, top - 1, z);
            if (!level.method_8320(ground).method_27852(class_2246.field_10219)) continue;
            class_2338 above = ground.method_10084();
            if (!level.method_8320(above).method_26215()) continue;

            // Skip spots with fluid beside the block or above its neighbours.
            boolean isolated = true;
            for (class_2350 dir
                    : class_2350.class_2353.field_11062) {
                if (!level.method_8316(ground.method_10093(dir)).method_15769()
                        || !level.method_8316(ground.method_10093(dir).method_10084()).method_15769()) {
                    isolated = false;
                    break;
                }
            }
            if (!isolated) continue;
            // A non-null result from the 12-block proximity lookup rejects the spot.
            if (level.method_18459(x + 0.5, top, z + 0.5, 12, false) != null) continue;

            GrassMonster grassMonster = ModEntities.GRASS_MONSTER.get().method_5883(level);
            if (grassMonster == null) return false;
            // The grass is cleared only after the entity was created, so a failed creation leaves
            // the ground untouched; the monster then stands in the hole, linked to this rift's
            // position.
            level.method_8652(ground, class_2246.field_10124.method_9564(), 3);
            grassMonster.method_5808(ground.method_10263() + 0.5, ground.method_10264(), ground.method_10260() + 0.5, 0f, 0f);
            grassMonster.markPlanted(pos);
            grassMonster.method_5943(level, level.method_8404(ground), class_3730.field_16467, null);
            level.method_8649(grassMonster);
            return true;
        }
        return false;
    }

    public static boolean placeMinorRuin(class_3218 level, class_2338 pos, class_5819 rng) {
        // Without the ruin_minor template the method returns false, and the ruin flag stays unset.
        Optional<class_3499> template =
                level.method_14183().method_15094(Lannelio.id("ruin_minor"));
        if (template.isEmpty()) return false;
        for (int attempt = 0; attempt < 8; attempt++) {
            // Spots lie on a ring 8 to 14 blocks from the rift: angle 0 at distance 10 gives x+10,
            // z+0.
            double angle = rng.method_43058() * Math.PI * 2;
            double dist = 8 + rng.method_43058() * 6;
            int x = pos.method_10263() + (int) Math.round(Math.cos(angle) * dist);
            int z = pos.method_10260() + (int) Math.round(Math.sin(angle) * dist);
            class_2338 spot = RiftSpawner.findSpot(level, x, z);
            if (spot == null || !level.method_8316(spot).method_15769()) continue;
            // Lanterns within 16 blocks protect a spot from ruins just as they do from corruption.
            if (LannelioWorldData.get(level.method_8503()).lanternNear(level.method_27983(), spot, 16)) continue;
            class_3492 settings =
                    new class_3492()
                            .method_15123(class_2470.method_16548(rng));
            // Uses a random rotation and returns after the first placement; later attempts are
            // skipped.
            template.get().method_15172(level, spot.method_10074(), spot.method_10074(), settings, rng, 2);
            return true;
        }
        return false;
    }

    private static void corruptAnimals(class_3218 level, class_2338 pos, int radius, class_5819 rng) {
        List<class_1429> animals = level.method_8390(class_1429.class, new class_238(pos).method_1014(radius),
                CorruptedAnimal::canConvert);
        for (class_1429 animal : animals) {
            float chance = level.method_23886() ? 0.4f : 0.25f;
            if (rng.method_43057() < chance) {
                CorruptedAnimal.convert(level, animal);
            }
        }
    }

    public static void clientTick(class_1937 level, class_2338 pos, class_2680 state, GlitchRiftBlockEntity rift) {
        // Client age runs on its own and only picks up the server's Age through the sync tag.
        rift.age++;
        class_5819 rng = level.field_9229;
        double cx = pos.method_10263() + 0.5;
        double cz = pos.method_10260() + 0.5;
        // A couple of floating pixels per tick.
        for (int i = 0; i < 2; i++) {
            // Two pixels per tick rise from a thin column up to 3 blocks tall, with slight
            // sideways drift and a small upward speed.
            double py = pos.method_10264() + rng.method_43058() * 3;
            double px = cx + rng.method_43059() * 0.25;
            double pz = cz + rng.method_43059() * 0.25;
            level.method_8406(ModParticles.GLITCH_PIXEL.get(), px, py, pz,
                    rng.method_43059() * 0.02, 0.01 + rng.method_43058() * 0.03,
                    rng.method_43059() * 0.02);
        }
        // Underwater rifts add an extra particle on about one tick in four.
        if (rift.isUnderwater() && rng.method_43048(4) == 0) {
            level.method_8406(class_2398.field_11238,
                    cx + rng.method_43059() * 0.2, pos.method_10264() + rng.method_43058(), cz + rng.method_43059() * 0.2,
                    0, 0.05, 0);
        }
        if (rift.age >= rift.nextHum) {
            // The next hum comes 80 to 159 ticks later, at volume 0.8–1.0 and pitch 0.85–1.15.
            rift.nextHum = rift.age + 80 + rng.method_43048(80);
            level.method_8486(cx, pos.method_10264() + 1.5, cz, ModSounds.RIFT_HUM.get(),
                    class_3419.field_15256, 0.8f + rng.method_43057() * 0.2f, 0.85f + rng.method_43057() * 0.3f, false);
        }
    }

    @Override
    public void method_11012() {
        super.method_11012();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // The keys written here must match those read below; registered and nextHum are not
        // written.
        tag.method_10544("Age", age);
        tag.method_10569("Corrupted", corrupted);
        tag.method_10556("SpawnedInitial", spawnedInitial);
        tag.method_10544("NextCorruption", nextCorruptionAge);
        tag.method_10569("GrassPlanted", grassPlanted);
        tag.method_10556("MinorRuin", minorRuin);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        age = tag.method_10537("Age");
        corrupted = tag.method_10550("Corrupted");
        spawnedInitial = tag.method_10577("SpawnedInitial");
        // A missing NextCorruption key falls back to 60, the field's initial value; the other keys
        // take the tag's defaults.
        nextCorruptionAge = tag.method_10545("NextCorruption") ? tag.method_10537("NextCorruption") : 60;
        grassPlanted = tag.method_10550("GrassPlanted");
        minorRuin = tag.method_10577("MinorRuin");
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The sync tag carries only Age, so clients see the age but none of the server counters.
        class_2487 tag = new class_2487();
        tag.method_10544("Age", age);
        return tag;
    }

    @Override
    public class_2596<class_2602>
            method_38235() {
        return class_2622.method_38585(this);
    }
}
