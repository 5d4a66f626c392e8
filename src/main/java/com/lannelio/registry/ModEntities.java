/*
 * Declares twelve entity types as lazy builder chains on one DeferredRegister. register() then
 * hooks them in and attaches attribute suppliers and spawn placements through Architectury's
 * registries. Ten types get attributes from their own createAttributes method. SKY_RIFT and
 * DATA_BOMB get none, and they are the only types built with class_1311.field_17715 instead of
 * field_6302. Only GLITCH_SERPENT and CHECKER_MONSTER get spawn placements, so a new type needs
 * its field here plus any register() lines it uses.
 */
package com.lannelio.registry;

import com.lannelio.entity.CheckerMonster;
import com.lannelio.entity.CorruptedAnimal;
import com.lannelio.entity.CorruptedGolem;
import com.lannelio.entity.DataBomb;
import com.lannelio.entity.ErrorCopy;
import com.lannelio.entity.GlitchSerpent;
import com.lannelio.entity.GrassMonster;
import com.lannelio.entity.Observer;
import com.lannelio.entity.OceanMonster;
import com.lannelio.entity.OriginalError;
import com.lannelio.entity.SkyRift;
import com.lannelio.entity.Titan;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.level.entity.SpawnPlacementsRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_2902;
import net.minecraft.class_7924;
import net.minecraft.class_9169;

/**
 * Entity types under "lannelio". Each method_5905 string repeats its registration name, for
 * example "titan" for "lannelio:titan".
 */
public final class ModEntities {

    /**
     * Each field below adds its supplier here as the class initialises. None of the builder
     * lambdas runs until TYPES.register() has been called.
     */
    private static final DeferredRegister<class_1299<?>> TYPES =
            DeferredRegister.create("lannelio", class_7924.field_41266);

    /**
     * Each chain starts at method_5903 with a constructor reference and a class_1311 value. It
     * passes two floats to method_17687 (here 0.9f and 0.5f) and an int to method_27299, then ends
     * with method_5905, which yields the class_1299 the supplier returns.
     */
    public static final RegistrySupplier<class_1299<GlitchSerpent>> GLITCH_SERPENT =
            TYPES.register("glitch_serpent", () ->
                    class_1299.class_1300.method_5903(GlitchSerpent::new, class_1311.field_6302)
                            .method_17687(0.9f, 0.5f)
                            .method_27299(10)
                            .method_5905("glitch_serpent"));

    public static final RegistrySupplier<class_1299<CorruptedAnimal>> CORRUPTED_ANIMAL =
            TYPES.register("corrupted_animal", () ->
                    class_1299.class_1300.method_5903(CorruptedAnimal::new, class_1311.field_6302)
                            .method_17687(0.9f, 1.3f)
                            .method_27299(10)
                            .method_5905("corrupted_animal"));

    public static final RegistrySupplier<class_1299<OceanMonster>> OCEAN_MONSTER =
            TYPES.register("ocean_monster", () ->
                    class_1299.class_1300.method_5903(OceanMonster::new, class_1311.field_6302)
                            .method_17687(1.2f, 0.7f)
                            .method_27299(10)
                            .method_5905("ocean_monster"));

    public static final RegistrySupplier<class_1299<GrassMonster>> GRASS_MONSTER =
            TYPES.register("grass_monster", () ->
                    class_1299.class_1300.method_5903(GrassMonster::new, class_1311.field_6302)
                            .method_17687(1.0f, 1.0f)
                            .method_27299(10)
                            .method_5905("grass_monster"));

    /**
     * One of five chains that call method_55687, and in each of them that value is below the
     * second method_17687 argument (here 2.6f against 2.9f). Its method_27299 value of 16 differs
     * from the 10 used by six of the twelve types.
     */
    public static final RegistrySupplier<class_1299<Observer>> OBSERVER =
            TYPES.register("observer", () ->
                    class_1299.class_1300.method_5903(Observer::new, class_1311.field_6302)
                            .method_17687(0.7f, 2.9f)
                            .method_55687(2.6f)
                            .method_27299(16)
                            .method_5905("observer"));

    public static final RegistrySupplier<class_1299<CheckerMonster>> CHECKER_MONSTER =
            TYPES.register("checker_monster", () ->
                    class_1299.class_1300.method_5903(CheckerMonster::new, class_1311.field_6302)
                            .method_17687(0.8f, 2.6f)
                            .method_55687(2.3f)
                            .method_27299(10)
                            .method_5905("checker_monster"));

    /**
     * Has the largest method_17687 pair, 3.0f and 20.0f. Along with SKY_RIFT, ORIGINAL_ERROR and
     * ERROR_COPY, it is one of four chains that call method_19947.
     */
    public static final RegistrySupplier<class_1299<Titan>> TITAN =
            TYPES.register("titan", () ->
                    class_1299.class_1300.method_5903(Titan::new, class_1311.field_6302)
                            .method_17687(3.0f, 20.0f)
                            .method_55687(17.4f)
                            .method_19947()
                            .method_27299(20)
                            .method_5905("titan"));

    /**
     * Adds method_27300(20) and has no entry in register(), so it gets neither attributes nor a
     * spawn placement.
     */
    public static final RegistrySupplier<class_1299<SkyRift>> SKY_RIFT =
            TYPES.register("sky_rift", () ->
                    class_1299.class_1300.method_5903(SkyRift::new, class_1311.field_17715)
                            .method_17687(2.0f, 8.0f)
                            .method_19947()
                            .method_27299(20)
                            .method_27300(20)
                            .method_5905("sky_rift"));

    /**
     * ORIGINAL_ERROR and ERROR_COPY have identical chains apart from constructor and name, so
     * editing one leaves them out of step unless both change.
     */
    public static final RegistrySupplier<class_1299<OriginalError>> ORIGINAL_ERROR =
            TYPES.register("original_error", () ->
                    class_1299.class_1300.method_5903(OriginalError::new, class_1311.field_6302)
                            .method_17687(2.0f, 6.5f)
                            .method_55687(5.8f)
                            .method_19947()
                            .method_27299(12)
                            .method_5905("original_error"));

    public static final RegistrySupplier<class_1299<ErrorCopy>> ERROR_COPY =
            TYPES.register("error_copy", () ->
                    class_1299.class_1300.method_5903(ErrorCopy::new, class_1311.field_6302)
                            .method_17687(2.0f, 6.5f)
                            .method_55687(5.8f)
                            .method_19947()
                            .method_27299(12)
                            .method_5905("error_copy"));

    public static final RegistrySupplier<class_1299<CorruptedGolem>> CORRUPTED_GOLEM =
            TYPES.register("corrupted_golem", () ->
                    class_1299.class_1300.method_5903(CorruptedGolem::new, class_1311.field_6302)
                            .method_17687(1.4f, 2.7f)
                            .method_27299(10)
                            .method_5905("corrupted_golem"));

    /**
     * The only chain that passes an explicit <DataBomb> type argument to method_5903. It has the
     * smallest method_17687 pair, 0.25f each, and shares method_27300 with SKY_RIFT, here with 10.
     */
    public static final RegistrySupplier<class_1299<DataBomb>> DATA_BOMB =
            TYPES.register("data_bomb", () ->
                    class_1299.class_1300.<DataBomb>method_5903(DataBomb::new, class_1311.field_17715)
                            .method_17687(0.25f, 0.25f)
                            .method_27299(4)
                            .method_27300(10)
                            .method_5905("data_bomb"));

    private ModEntities() {}

    /**
     * TYPES.register() runs before any attribute or placement registration refers to the suppliers
     * declared above.
     */
    public static void register() {
        TYPES.register();
        EntityAttributeRegistry.register(GLITCH_SERPENT, GlitchSerpent::createAttributes);
        // Both spawn-placement calls pass the same class_9169.field_48745,
        // class_2902.class_2903.field_13203 and class_1588::method_20680 arguments.
        SpawnPlacementsRegistry.register(GLITCH_SERPENT, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);
        EntityAttributeRegistry.register(CORRUPTED_ANIMAL, CorruptedAnimal::createAttributes);
        EntityAttributeRegistry.register(OCEAN_MONSTER, OceanMonster::createAttributes);
        EntityAttributeRegistry.register(GRASS_MONSTER, GrassMonster::createAttributes);
        EntityAttributeRegistry.register(OBSERVER, Observer::createAttributes);
        EntityAttributeRegistry.register(CHECKER_MONSTER, CheckerMonster::createAttributes);
        SpawnPlacementsRegistry.register(CHECKER_MONSTER, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);
        EntityAttributeRegistry.register(TITAN, Titan::createAttributes);
        EntityAttributeRegistry.register(ORIGINAL_ERROR, OriginalError::createAttributes);
        EntityAttributeRegistry.register(ERROR_COPY, ErrorCopy::createAttributes);
        EntityAttributeRegistry.register(CORRUPTED_GOLEM, CorruptedGolem::createAttributes);
    }
}
