/*
 * Declares the mod's items as lazily built entries in one Architectury item register under the
 * "lannelio" namespace. Each public field is the RegistrySupplier returned by item(), which hands
 * a factory lambda to ITEMS. The lambda runs only when register() flushes the register, so class
 * loading creates suppliers, not items. Every factory starts from props(), which puts the item in
 * ModCreativeTab.MAIN, and then chains its own settings. Block items read ModBlocks suppliers
 * inside their factories, so the block register has to be flushed before this one.
 */
package com.lannelio.registry;

import com.lannelio.block.CorruptedBlockItem;
import com.lannelio.item.DataBombItem;
import com.lannelio.item.DiaryPageItem;
import com.lannelio.item.GlitchArmor;
import com.lannelio.item.GlitchCompassItem;
import com.lannelio.item.GlitchDiaryItem;
import com.lannelio.item.GlitchFragmentItem;
import com.lannelio.item.GlitchGauntletItem;
import com.lannelio.item.GlitchSwordItem;
import com.lannelio.item.SealItem;
import com.lannelio.item.SourceCodeItem;
import com.lannelio.item.TooltipItem;
import com.lannelio.item.TruthGoggles;

import dev.architectury.core.item.ArchitecturySpawnEggItem;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Supplier;

import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2248;
import net.minecraft.class_7924;

/**
 * All mod items. Uses {@link DeferredRegister} from Architectury for loader-portable registration.
 */
public final class ModItems {

    /**
     * Must stay above every field that calls item(). Static fields initialize in text order, so an
     * entry declared earlier would call register on a null ITEMS and fail class initialization.
     * Package-private, so other classes in this package can reach it.
     */
    static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create("lannelio", class_7924.field_41197);

    /**
     * Builds a fresh settings object on each call, so one item's chained calls never leak into
     * another, for example the 16 on SEAL. arch$tab places every item built from it in
     * ModCreativeTab.MAIN.
     */
    static class_1792.class_1793 props() {
        return new class_1792.class_1793().arch$tab(ModCreativeTab.MAIN);
    }

    // ---- Items ----
    public static final RegistrySupplier<class_1792> GLITCH_FRAGMENT = item("glitch_fragment",
            () -> new GlitchFragmentItem(props().method_7894(class_1814.field_8907)));

    public static final RegistrySupplier<class_1792> TRUTH_GOGGLES = item("truth_goggles",
            () -> new TruthGoggles(props().method_7894(class_1814.field_8907)));

    /**
     * SEAL and DATA_BOMB pass 16 to method_7889, while GLITCH_DIARY, GLITCH_COMPASS, CODE_KEY and
     * SOURCE_CODE pass 1. Entries that skip that call keep the settings class default.
     */
    public static final RegistrySupplier<class_1792> SEAL = item("seal",
            () -> new SealItem(props().method_7889(16).method_7894(class_1814.field_8903)));

    /**
     * method_24359 is appended only to GLITCH_SWORD, ERROR_TROPHY, TITAN_CORE, GOLEM_HEART,
     * OBSERVER_EYE, CODE_KEY and SOURCE_CODE.
     */
    public static final RegistrySupplier<class_1792> GLITCH_SWORD = item("glitch_sword",
            () -> new GlitchSwordItem(props().method_7894(class_1814.field_8904).method_24359()));

    public static final RegistrySupplier<class_1792> GLITCH_DIARY = item("glitch_diary",
            () -> new GlitchDiaryItem(props().method_7889(1).method_7894(class_1814.field_8907)));

    public static final RegistrySupplier<class_1792> DIARY_PAGE = item("diary_page",
            () -> new DiaryPageItem(props().method_7894(class_1814.field_8907)));

    // ---- Block items ----
    public static final RegistrySupplier<class_1792> STABILIZING_LANTERN = item("stabilizing_lantern",
            () -> new class_1747(ModBlocks.STABILIZING_LANTERN.get(), props()));

    /**
     * Plain class_1747 wrappers call ModBlocks.X.get() inside the factory, not at class load. The
     * matching block must already be registered when ITEMS is flushed, so each lookup has a block
     * to wrap.
     */
    public static final RegistrySupplier<class_1792> GLITCH_CHECKER = item("glitch_checker",
            () -> new class_1747(ModBlocks.GLITCH_CHECKER.get(), props()));

    public static final RegistrySupplier<class_1792> GLITCH_CHECKER_INVERTED = item("glitch_checker_inverted",
            () -> new class_1747(ModBlocks.GLITCH_CHECKER_INVERTED.get(), props()));

    /**
     * ERROR_TROPHY is the only block item that adds settings beyond props().
     */
    public static final RegistrySupplier<class_1792> ERROR_TROPHY = item("error_trophy",
            () -> new class_1747(ModBlocks.ERROR_TROPHY.get(), props().method_7894(class_1814.field_8904).method_24359()));

    // ---- Armor ----
    public static final RegistrySupplier<class_1792> GLITCH_HELMET = item("glitch_helmet",
            () -> new GlitchArmor(class_1738.class_8051.field_41934, props().method_7894(class_1814.field_8903)));
    /**
     * The four armor pieces differ only in the class_8051 constant passed first. All of them share
     * GlitchArmor and field_8903.
     */
    public static final RegistrySupplier<class_1792> GLITCH_CHESTPLATE = item("glitch_chestplate",
            () -> new GlitchArmor(class_1738.class_8051.field_41935, props().method_7894(class_1814.field_8903)));
    public static final RegistrySupplier<class_1792> GLITCH_LEGGINGS = item("glitch_leggings",
            () -> new GlitchArmor(class_1738.class_8051.field_41936, props().method_7894(class_1814.field_8903)));
    public static final RegistrySupplier<class_1792> GLITCH_BOOTS = item("glitch_boots",
            () -> new GlitchArmor(class_1738.class_8051.field_41937, props().method_7894(class_1814.field_8903)));

    /**
     * TITAN_CORE is the only entry built from the base class_1792, so no item-specific code runs
     * for it. Its settings are its only difference.
     */
    public static final RegistrySupplier<class_1792> TITAN_CORE = item("titan_core",
            () -> new class_1792(props().method_7894(class_1814.field_8904).method_24359()));

    // ---- Corrupted Block Item ----
    public static final RegistrySupplier<CorruptedBlockItem> CORRUPTED_BLOCK = item("corrupted_block",
            () -> new CorruptedBlockItem(ModBlocks.CORRUPTED_BLOCK.get(), props()));

    // ---- Spawn eggs (via Architectury ArchitecturySpawnEggItem) ----
    public static final RegistrySupplier<class_1792> GLITCH_SERPENT_SPAWN_EGG = item("glitch_serpent_spawn_egg",
            () -> new ArchitecturySpawnEggItem(ModEntities.GLITCH_SERPENT, 0x12071F, 0x9B4DFF, props()));
    /**
     * Spawn eggs pass the ModEntities RegistrySupplier itself, not .get(), so this factory hands
     * the entity type over unresolved. The two hex ints are the egg's background and highlight
     * colours.
     */
    public static final RegistrySupplier<class_1792> CORRUPTED_ANIMAL_SPAWN_EGG = item("corrupted_animal_spawn_egg",
            () -> new ArchitecturySpawnEggItem(ModEntities.CORRUPTED_ANIMAL, 0x3B2A20, 0x7A2BCC, props()));
    public static final RegistrySupplier<class_1792> OCEAN_MONSTER_SPAWN_EGG = item("ocean_monster_spawn_egg",
            () -> new ArchitecturySpawnEggItem(ModEntities.OCEAN_MONSTER, 0x0A0610, 0x3A6FD8, props()));
    public static final RegistrySupplier<class_1792> GRASS_MONSTER_SPAWN_EGG = item("grass_monster_spawn_egg",
            () -> new ArchitecturySpawnEggItem(ModEntities.GRASS_MONSTER, 0x5E9C3A, 0x7A2BCC, props()));
    public static final RegistrySupplier<class_1792> OBSERVER_SPAWN_EGG = item("observer_spawn_egg",
            () -> new ArchitecturySpawnEggItem(ModEntities.OBSERVER, 0x1A1024, 0xD9CBE8, props()));
    /**
     * CHECKER_MONSTER and TITAN share 0x030106 as their first colour, and three eggs share
     * 0x7A2BCC as their second. Eggs that share one colour are told apart by the other.
     */
    public static final RegistrySupplier<class_1792> CHECKER_MONSTER_SPAWN_EGG = item("checker_monster_spawn_egg",
            () -> new ArchitecturySpawnEggItem(ModEntities.CHECKER_MONSTER, 0x030106, 0x7A2BCC, props()));
    public static final RegistrySupplier<class_1792> TITAN_SPAWN_EGG = item("titan_spawn_egg",
            () -> new ArchitecturySpawnEggItem(ModEntities.TITAN, 0x030106, 0x39FF6A, props()));

    // ---- Weapons & combat ----
    public static final RegistrySupplier<class_1792> GLITCH_GAUNTLET = item("glitch_gauntlet",
            () -> new GlitchGauntletItem(props().method_7895(160).method_7894(class_1814.field_8903)));
    public static final RegistrySupplier<class_1792> DATA_BOMB = item("data_bomb",
            () -> new DataBombItem(props().method_7889(16).method_7894(class_1814.field_8907)));

    // ---- Environment blocks ----
    public static final RegistrySupplier<class_1792> SCORCHED_GROUND = item("scorched_ground",
            () -> new class_1747(ModBlocks.SCORCHED_GROUND.get(), props()));

    // ---- Corrupted Golem ----
    public static final RegistrySupplier<class_1792> CORRUPTED_GOLEM_SPAWN_EGG = item("corrupted_golem_spawn_egg",
            () -> new ArchitecturySpawnEggItem(ModEntities.CORRUPTED_GOLEM, 0x2A0F4A, 0xB388FF, props()));
    /**
     * GOLEM_HEART, OBSERVER_EYE and CODE_KEY use the same TooltipItem class and differ only in
     * settings. CODE_KEY adds method_7889(1) and uses field_8904 where the other two use
     * field_8903.
     */
    public static final RegistrySupplier<class_1792> GOLEM_HEART = item("golem_heart",
            () -> new TooltipItem(props().method_7894(class_1814.field_8903).method_24359()));

    public static final RegistrySupplier<class_1792> OBSERVER_EYE = item("observer_eye",
            () -> new TooltipItem(props().method_7894(class_1814.field_8903).method_24359()));

    public static final RegistrySupplier<class_1792> CODE_KEY = item("code_key",
            () -> new TooltipItem(props().method_7889(1).method_7894(class_1814.field_8904).method_24359()));

    public static final RegistrySupplier<class_1792> GLITCH_COMPASS = item("glitch_compass",
            () -> new GlitchCompassItem(props().method_7889(1).method_7894(class_1814.field_8907)));

    public static final RegistrySupplier<class_1792> SOURCE_CODE = item("source_code",
            () -> new SourceCodeItem(props().method_7889(1).method_7894(class_1814.field_8904).method_24359()));

    /**
     * Private constructor: only the static members are used.
     */
    private ModItems() {}

    /**
     * Generic in T so a field can keep its concrete type, as CORRUPTED_BLOCK keeps
     * CorruptedBlockItem. The factory is stored, not called, and name becomes the entry's path
     * under "lannelio".
     */
    static <T extends class_1792> RegistrySupplier<T> item(String name, Supplier<T> factory) {
        return ITEMS.register(name, factory);
    }

    /**
     * Flushes every queued factory into the item registry. Call it once during setup, after the
     * block register has been flushed, because the block-item factories read ModBlocks then.
     */
    public static void register() {
        ITEMS.register();
    }
}
