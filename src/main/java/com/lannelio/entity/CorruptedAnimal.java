/*
 * Turns a farm animal into a hostile monster and, on the REPAIR ending, occasionally back into the
 * animal it was. convert() does not call canConvert() itself: it copies the animal's variant,
 * registry id and stripped saved data into three tracked values, places the monster where the
 * animal stood and sizes its health and attack from the animal. It then removes the animal and
 * spawns the monster. The stored id drives the hitbox and the ambient and hurt sounds on both
 * sides. heal() rebuilds the animal from the stored id and data, and saving and loading round-trip
 * all three values.
 */
package com.lannelio.entity;

import com.lannelio.core.StoryRules;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.LannelioWorldData;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1321;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1428;
import net.minecraft.class_1429;
import net.minecraft.class_1432;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1496;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5146;
import net.minecraft.class_5762;
import net.minecraft.class_7923;

/**
 * A farm animal turned hostile. It hunts players and fights back when hurt.
 *
 * It carries the original animal "in its data" (type + saved NBT): on the REPAIR ending
 * one is occasionally turned back into the real cow/pig/sheep/chicken it was.
 */
public class CorruptedAnimal extends class_1588 {

    /**
     * Each constant carries a width and height, and its ordinal is what VARIANT stores and what
     * save and load write as "Variant".
     */
    public enum Variant {
        COW(0.9f, 1.4f), PIG(0.9f, 0.9f), SHEEP(0.9f, 1.3f), CHICKEN(0.4f, 0.7f);
        public final float width, height;
        Variant(float width, float height) { this.width = width; this.height = height; }
        public static Variant byId(int id) {
            Variant[] v = values();
            // floorMod maps any integer to a constant, so corrupt or negative ids still resolve: 5
            // mod 4 = 1 gives PIG, and -1 gives 3, which is CHICKEN.
            return v[Math.floorMod(id, v.length)];
        }
    }

    /**
     * Holds the ordinal of the current Variant; it is registered with 0 (COW) as its default.
     */
    private static final class_2940<Integer> VARIANT =
            class_2945.method_12791(CorruptedAnimal.class, class_2943.field_13327);

    /** What it was. Synced so the client can mirror the animal's hitbox. */
    private static final class_2940<String> ORIGINAL_TYPE =
            class_2945.method_12791(CorruptedAnimal.class, class_2943.field_13326);

    /** The animal's saved data (minus STRIP), kept for turning it back later. */
    private static final class_2940<class_2487> ORIGINAL_DATA =
            class_2945.method_12791(CorruptedAnimal.class, class_2943.field_13318);

    // Strip identity-ish tags that would clash or don't belong on the monster.
    private static final Set<String> STRIP = Set.of(
            "UUID", "Pos", "Motion", "Rotation", "Brain", "Attributes", "active_effects",
            "Leash", "Passengers", "Air", "FallDistance", "Fire", "OnGround", "PortalCooldown",
            "HurtTime", "HurtByTimestamp", "DeathTime", "AbsorptionAmount", "Invulnerable",
            "CustomName", "CustomNameVisible", "Health", "InLove", "LoveCause", "Age",
            "ForcedAge", "Owner", "Tame", "Sitting", "ArmorItems", "HandItems", "SaddleItem",
            "Items", "DecorItem", "body_armor_item", "Tags", "Motive", "leash",
            "HasVisualFire", "Glowing", "Silent", "NoGravity");

    public CorruptedAnimal(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 3;
    }

    /**
     * convert() overwrites max health and attack damage per animal, so these values only stay in
     * effect for a monster that was not made through convert().
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 14.0)
                .method_26868(class_5134.field_23719, 0.27)
                .method_26868(class_5134.field_23721, 2.0) // the base; convert() tunes it by size
                .method_26868(class_5134.field_23717, 20.0);
    }

    // --- conversion eligibility ---------------------------------------------

    /** Can this animal be turned? Rules out babies and anything special/owned/named, and never on Peaceful. */
    public static boolean canConvert(class_1429 a) {
        // Each line returns false for one group of animals, and only an animal that passes every
        // check reaches true.
        if (!a.method_5805() || a.method_6109()) return false;
        if (a.method_5947() || a.method_60953() || a.method_5782() || a.method_5765()) return false;
        if (a.method_16914() || a.method_37908().method_8407() == class_1267.field_5801) return false;
        if (a.method_5816() || a instanceof class_5762 || a instanceof class_1432) return false;
        // These pattern checks reject only when the subtype's own flag holds, so an instance of
        // class_1321 whose method_6181() is false still passes.
        if (a instanceof class_1321 t && t.method_6181()) return false;
        if (a instanceof class_1496 h && h.method_6727() && h.method_6139() != null) return false;
        if (a instanceof class_5146 sd && sd.method_6725()) return false;
        return true;
    }

    /**
     * The checks run in order, and every other class_1429, cows included, falls through to COW.
     */
    public static Variant variantOf(class_1429 a) {
        if (a instanceof class_1452) return Variant.PIG;
        if (a instanceof class_1472) return Variant.SHEEP;
        if (a instanceof class_1428) return Variant.CHICKEN;
        return Variant.COW;
    }

    /**
     * Convert the live animal at its position, preserving its data. May return null only if
     * the spawn itself fails.
     */
    public static CorruptedAnimal convert(class_3218 level, class_1429 a) {
        // If the spawn fails, the method returns before touching the animal, so the animal stays
        // as it was.
        CorruptedAnimal c = ModEntities.CORRUPTED_ANIMAL.get().method_5883(level);
        if (c == null) return null;
        c.setVariant(variantOf(a));
        // The animal's data is read here, while it is still in the world; it is discarded further
        // down.
        c.setOriginal(a);
        c.method_5808(a.method_23317(), a.method_23318(), a.method_23321(), a.method_36454(), a.method_36455());
        c.field_6283 = a.field_6283;
        c.field_6241 = a.field_6241;
        c.method_5971();
        // Health and attack are set after this call, so their values below are the ones the
        // monster keeps.
        c.method_5943(level, level.method_8404(a.method_24515()),
                class_3730.field_16468, null);
        // The animal's max health is clamped to 6..30: 4 becomes 6, 10 stays 10, and 40 becomes
        // 30.
        float hp = Math.max(6f, Math.min(30f, a.method_6063()));
        class_1324 maxHp = c.method_5996(class_5134.field_23716);
        if (maxHp != null) maxHp.method_6192(hp);
        // Current health is set only after max health has been raised, so the monster starts at
        // full health.
        c.method_6033(hp);
        // Bigger animal, meaner hit.
        class_1324 dmg = c.method_5996(class_5134.field_23721);
        if (dmg != null) {
            // The animal's width picks the attack: 0.4 is under 0.6 and gives 1.0, 0.9 gives 2.0,
            // and 1.4 is over 1.2 and gives 3.0.
            dmg.method_6192(a.method_17681() < 0.6f ? 1.0 : a.method_17681() > 1.2f ? 3.0 : 2.0);
        }
        // The animal is removed before the monster is added, so the two never share the world.
        a.method_31472();
        level.method_8649(c);
        level.method_14199(ModParticles.GLITCH_PIXEL.get(), c.method_23317(), c.method_23318() + c.method_17682() / 2, c.method_23321(),
                24, 0.4, 0.5, 0.4, 0.05);
        level.method_8396(null, c.method_24515(), ModSounds.CORRUPT.get(), class_3419.field_15251, 1.0f, 0.7f);
        return c;
    }

    /**
     * Every key in STRIP is removed before the tag is stored. The type is stored as its registry
     * id string, and the size is re-evaluated because the hitbox depends on that type.
     */
    public void setOriginal(class_1429 a) {
        class_2487 data = a.method_5647(new class_2487());
        for (String k : STRIP) data.method_10551(k);
        this.field_6011.method_12778(ORIGINAL_TYPE, class_1299.method_5890(a.method_5864()).toString());
        this.field_6011.method_12778(ORIGINAL_DATA, data);
        this.method_18382();
    }

    /** The animal this one was, resolved (defaults to the variant's vanilla animal). */
    public class_1299<?> originalType() {
        // An empty string (the registered default) or an id that fails to parse falls through to
        // the type picked by variant().
        String s = this.field_6011.method_12789(ORIGINAL_TYPE);
        if (!s.isEmpty()) {
            Optional<class_1299<?>> parsed = class_1299.method_5898(s);
            if (parsed.isPresent()) return parsed.get();
        }
        return switch (variant()) {
            case PIG -> class_1299.field_6093;
            case SHEEP -> class_1299.field_6115;
            case CHICKEN -> class_1299.field_6132;
            default -> class_1299.field_6085;
        };
    }

    public class_2487 originalData() { return this.field_6011.method_12789(ORIGINAL_DATA); }

    // --- data -----------------------------------------------------------------

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // The defaults are variant 0, an empty type string and an empty tag, which is the state
        // originalType() falls back from.
        super.method_5693(builder);
        builder.method_56912(VARIANT, 0);
        builder.method_56912(ORIGINAL_TYPE, "");
        builder.method_56912(ORIGINAL_DATA, new class_2487());
    }

    public Variant variant() { return Variant.byId(this.field_6011.method_12789(VARIANT)); }

    public void setVariant(Variant variant) {
        this.field_6011.method_12778(VARIANT, variant.ordinal());
        this.method_18382();
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        // This runs on each side when a tracked value changes, so a client receiving a new variant
        // or type resizes its copy of the hitbox as well.
        if (VARIANT.equals(key) || ORIGINAL_TYPE.equals(key)) this.method_18382();
    }

    /** Its hitbox mirrors the animal it was. */
    @Override
    protected class_4048 method_55694(class_4050 pose) {
        // The pose is ignored: a monster made from a chicken keeps the chicken's dimensions in
        // every pose.
        return originalType().method_18386();
    }

    // --- persistence ------------------------------------------------------------

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("Variant", variant().ordinal());
        tag.method_10582("OriginalType", this.field_6011.method_12789(ORIGINAL_TYPE));
        tag.method_10566("OriginalData", originalData());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        setVariant(Variant.byId(tag.method_10550("Variant")));
        // Type and data are only overwritten when the tag has them; otherwise the defaults stay
        // and originalType() falls back to the variant.
        if (tag.method_10545("OriginalType")) this.field_6011.method_12778(ORIGINAL_TYPE, tag.method_10558("OriginalType"));
        if (tag.method_10545("OriginalData")) this.field_6011.method_12778(ORIGINAL_DATA, tag.method_10562("OriginalData"));
        this.method_18382();
    }

    // --- goals ------------------------------------------------------------------

    @Override
    protected void method_5959() {
        // Lower numbers take precedence. In the target selector, fighting back against an attacker
        // (1) comes before hunting players (2).
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.2, false)); // it WANTS you
        this.field_6201.method_6277(5, new class_1394(this, 0.8));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(7, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this)); // fight back
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // This runs on the client only, with a 1-in-10 chance per call to emit one particle around
        // the body.
        if (this.method_37908().field_9236 && this.field_5974.method_43048(10) == 0) {
            this.method_37908().method_8406(ModParticles.GLITCH_PIXEL.get(),
                    this.method_23322(0.6),
                    this.method_23319(),
                    this.method_23325(0.6), 0, 0.02, 0);
        }
    }

    // --- sounds: it moos / oinks / baas / clucks like the animal it was, pitched down ---------

    @Override
    public float method_6017() {
        // The pitch falls between 0.55 and 0.70.
        return 0.55f + this.field_5974.method_43057() * 0.15f;
    }

    private class_3414 originalSound(String which, class_3414 fallback) {
        class_2960 key = class_1299.method_5890(originalType());
        // The sound id is built from the type's id. For example, a type id of minecraft:pig with
        // "hurt" gives minecraft:entity.pig.hurt, and the fallback is used when the registry has
        // no such entry.
        class_2960 loc = class_2960.method_60655(key.method_12836(), "entity." + key.method_12832() + "." + which);
        return class_7923.field_41172.method_17966(loc).orElse(fallback);
    }

    @Override protected class_3414 method_5994() { return originalSound("ambient", class_3417.field_14780); }
    @Override protected class_3414 method_6011(class_1282 src) { return originalSound("hurt", class_3417.field_14597); }
    @Override protected class_3414 method_6002() { return ModSounds.SERPENT_DEATH.get(); } // corrupted timbre

    // --- healing ----------------------------------------------------------------

    @Override
    public void method_5773() {
        super.method_5773();
        // Healing is decided on the server only.
        if (!(this.method_37908() instanceof class_3218 level)) return;
        // On the REPAIR world-line, corrupted fauna slowly forget they were ever glitched. A rare,
        // gentle trickle — a woodland quietly restoring itself.
        if (this.field_6012 % 200 == 0 && this.method_5805() && this.field_5974.method_43048(12) == 0
                && LannelioWorldData.get(level.method_8503()).ending() == StoryRules.Ending.REPAIR) {
            this.heal(level);
        }
    }

    /** Peel the corruption off: respawn the original animal where this one stands. */
    public void heal(class_3218 level) {
        // If the created entity is not a class_1429, nothing happens and the monster stays as it
        // is.
        class_1297 e = originalType().method_5883(level);
        if (e instanceof class_1429 a) {
            class_2487 data = originalData();
            // The stored data is applied first and only when non-empty, so the position and the
            // fresh UUID set afterwards take precedence over anything in it.
            if (!data.method_33133()) a.method_5651(data.method_10553());
            a.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455());
            a.method_5826(UUID.randomUUID());
            // A name the monster carries is passed on to the animal.
            if (this.method_16914()) a.method_5665(this.method_5797());
            a.method_5971();
            // The monster is removed before the animal is added, mirroring convert().
            this.method_31472();
            level.method_8649(a);
            level.method_14199(class_2398.field_11211, a.method_23317(), a.method_23318() + a.method_17682() / 2, a.method_23321(),
                    12, 0.4, 0.4, 0.4, 0);
        }
    }
}
