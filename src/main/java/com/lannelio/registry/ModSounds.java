/*
 * Declares the mod's sound events in one Architectury register under "lannelio". Every entry is
 * built by class_3414.method_47908 from Lannelio.id(name), with the same name used as the registry
 * path, so path and id string always match. Every entry except INTRO_THEME goes through sound();
 * INTRO_THEME spells out the same factory inline, so the result is the same. Nothing is created
 * until register() flushes the register during setup.
 */
package com.lannelio.registry;

import com.lannelio.Lannelio;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3414;
import net.minecraft.class_7924;

/**
 * All mod sound events. Uses DeferredRegister from Architectury.
 */
public final class ModSounds {

    /**
     * Must precede every sound field. Static fields initialize in text order, and both sound() and
     * the INTRO_THEME initializer call SOUNDS.register, which would fail on a null SOUNDS.
     */
    private static final DeferredRegister<class_3414> SOUNDS =
            DeferredRegister.create("lannelio", class_7924.field_41225);

    // Music
    public static final RegistrySupplier<class_3414> INTRO_THEME =
            SOUNDS.register("intro_theme", () -> class_3414.method_47908(Lannelio.id("intro_theme")));

    /**
     * Field order is only the order in which entries are queued. Grouping under the headings has
     * no effect on registration.
     */
    public static final RegistrySupplier<class_3414> RIFT_HUM = sound("rift_hum");
    public static final RegistrySupplier<class_3414> RIFT_OPEN = sound("rift_open");
    public static final RegistrySupplier<class_3414> CORRUPT = sound("corrupt");

    // Serpent
    public static final RegistrySupplier<class_3414> SERPENT_AMBIENT = sound("serpent_ambient");
    public static final RegistrySupplier<class_3414> SERPENT_HURT = sound("serpent_hurt");
    public static final RegistrySupplier<class_3414> SERPENT_DEATH = sound("serpent_death");
    public static final RegistrySupplier<class_3414> SERPENT_BITE = sound("serpent_bite");
    public static final RegistrySupplier<class_3414> GLITCHED = sound("glitched");
    public static final RegistrySupplier<class_3414> CORRUPTED_DENY = sound("corrupted_deny");
    /**
     * Music such as ENDING_THEME, FILM_THEME and TITAN_BATTLE_THEME goes through the same sound()
     * helper as short effects. Nothing here distinguishes tracks from effects.
     */
    public static final RegistrySupplier<class_3414> ENDING_THEME = sound("ending_theme");

    public static final RegistrySupplier<class_3414> FILM_THEME = sound("film_theme");

    // Error sounds
    public static final RegistrySupplier<class_3414> GLITCH_STATIC = sound("glitch_static");
    public static final RegistrySupplier<class_3414> ERROR_ROAR = sound("error_roar");
    public static final RegistrySupplier<class_3414> ERROR_SPLIT = sound("error_split");
    public static final RegistrySupplier<class_3414> ERROR_PHASE = sound("error_phase");

    // Green Moon sounds
    public static final RegistrySupplier<class_3414> GREEN_MOON_RISE = sound("green_moon_rise");
    public static final RegistrySupplier<class_3414> GREEN_MOON_AMBIENCE = sound("green_moon_ambience");

    // Titan sounds
    public static final RegistrySupplier<class_3414> TITAN_ROAR = sound("titan_roar");

    public static final RegistrySupplier<class_3414> TITAN_CHARGE = sound("titan_charge");

    public static final RegistrySupplier<class_3414> TITAN_LASER = sound("titan_laser");

    public static final RegistrySupplier<class_3414> TITAN_RECHARGE = sound("titan_recharge");

    public static final RegistrySupplier<class_3414> TITAN_HURT = sound("titan_hurt");

    public static final RegistrySupplier<class_3414> TITAN_DEATH = sound("titan_death");

    public static final RegistrySupplier<class_3414> OCEAN_AMBIENT = sound("ocean_ambient");

    public static final RegistrySupplier<class_3414> OCEAN_HURT = sound("ocean_hurt");

    public static final RegistrySupplier<class_3414> OCEAN_DEATH = sound("ocean_death");

    public static final RegistrySupplier<class_3414> OCEAN_GRAB = sound("ocean_grab");

    // ---- Grass Monster ----
    public static final RegistrySupplier<class_3414> GRASS_CHOMP = sound("grass_chomp");

    public static final RegistrySupplier<class_3414> GRASS_REVEAL = sound("grass_reveal");

    // ---- Observer ----
    public static final RegistrySupplier<class_3414> OBSERVER_AMBIENT = sound("observer_ambient");

    public static final RegistrySupplier<class_3414> OBSERVER_VANISH = sound("observer_vanish");

    public static final RegistrySupplier<class_3414> OBSERVER_STINGER = sound("observer_stinger");

    public static final RegistrySupplier<class_3414> JUMPSCARE = sound("jumpscare");

    // ---- Checker Monster ----
    public static final RegistrySupplier<class_3414> CHECKER_AMBIENT = sound("checker_ambient");

    public static final RegistrySupplier<class_3414> CHECKER_HURT = sound("checker_hurt");

    public static final RegistrySupplier<class_3414> CHECKER_DEATH = sound("checker_death");

    public static final RegistrySupplier<class_3414> CHECKER_TELEPORT = sound("checker_teleport");

    public static final RegistrySupplier<class_3414> TITAN_BATTLE_THEME = sound("titan_battle_theme");

    public static final RegistrySupplier<class_3414> LASER_IMPACT = sound("laser_impact");

    /**
     * Shares the path "shockwave" with the particle in ModParticles. That entry uses
     * class_7924.field_41210 and this one uses field_41225, and registry names are per registry,
     * so the two do not collide.
     */
    public static final RegistrySupplier<class_3414> SHOCKWAVE = sound("shockwave");

    public static final RegistrySupplier<class_3414> CRYSTAL_RISE = sound("crystal_rise");

    public static final RegistrySupplier<class_3414> PHANTOM_STEP = sound("phantom_step");

    public static final RegistrySupplier<class_3414> FLICKER = sound("flicker");

    public static final RegistrySupplier<class_3414> WHISPER = sound("whisper");

    public static final RegistrySupplier<class_3414> GAUNTLET_BLINK = sound("gauntlet_blink");

    public static final RegistrySupplier<class_3414> DATA_BOMB_BURST = sound("data_bomb_burst");

    public static final RegistrySupplier<class_3414> RIFT_IMPLODE = sound("rift_implode");

    public static final RegistrySupplier<class_3414> GOLEM_AMBIENT = sound("golem_ambient");

    public static final RegistrySupplier<class_3414> GOLEM_HURT = sound("golem_hurt");

    public static final RegistrySupplier<class_3414> GOLEM_DEATH = sound("golem_death");

    private ModSounds() {}

    /**
     * The lambda captures name and calls Lannelio.id only when the register is flushed, so class
     * loading builds just the supplier. Example: sound("rift_hum") queues path rift_hum and later
     * builds the event from Lannelio.id("rift_hum").
     */
    private static RegistrySupplier<class_3414> sound(String name) {
        return SOUNDS.register(name, () -> class_3414.method_47908(Lannelio.id(name)));
    }

    /**
     * Call once during setup. Until then no factory above has run, so the fields hold suppliers
     * with no sound event behind them yet.
     */
    public static void register() {
        SOUNDS.register();
    }
}
