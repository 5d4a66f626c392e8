package com.lannelio.client.render;

import com.lannelio.Lannelio;
import com.lannelio.entity.CorruptedAnimal;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * Disegna l'animale corrotto come la creatura originale: un manichino ({@link Puppet}) sincronizzato
 * con l'entità, poi ridisegnato con la pelle corrotta, gli occhi luminosi e, ogni tanto, due fantasmi
 * sfasati di glitch.
 */
public final class CorruptedAnimalRenderer extends class_897<CorruptedAnimal> {

    /**
     * Returned as this renderer's texture. It is also used for the ghosts when the original
     * renderer reports no texture.
     */
    private static final class_2960 FALLBACK = class_2960.method_60656("textures/entity/cow/cow.png");

    /** Occhi luminosi per le creature senza texture dedicata. */
    private static final class_2960 ANY_GLOW = Lannelio.id("textures/entity/corruption/any_glow.png");

    /**
     * Membership in this map decides both the skin set and the eye texture. Types not listed get
     * the ANY_ variants.
     */
    private static final Map<class_1299<?>, class_2960> EYES = Map.of(
        class_1299.field_6085, Lannelio.id("textures/entity/corrupted_animal/cow_eyes.png"),
        class_1299.field_6093, Lannelio.id("textures/entity/corrupted_animal/pig_eyes.png"),
        class_1299.field_6115, Lannelio.id("textures/entity/corrupted_animal/sheep_eyes.png"),
        class_1299.field_6132, Lannelio.id("textures/entity/corrupted_animal/chicken_eyes.png")
    );

    /** Pelle corrotta: quattro fotogrammi che si alternano ogni quattro tick. */
    private static final class_2960[] SKIN = {
        Lannelio.id("textures/entity/corrupted_animal/skin_0.png"),
        Lannelio.id("textures/entity/corrupted_animal/skin_1.png"),
        Lannelio.id("textures/entity/corrupted_animal/skin_2.png"),
        Lannelio.id("textures/entity/corrupted_animal/skin_3.png")
    };

    private static final class_2960[] ANY_SKIN = {
        Lannelio.id("textures/entity/corruption/any_skin_0.png"),
        Lannelio.id("textures/entity/corruption/any_skin_1.png"),
        Lannelio.id("textures/entity/corruption/any_skin_2.png"),
        Lannelio.id("textures/entity/corruption/any_skin_3.png")
    };

    /** Il manichino: un'entità riusata tra un frame e l'altro, ricreata solo se tipo o dati cambiano. */
    private static final class Puppet {
        final class_1299<?> type;
        final class_2487 data;
        final class_1309 entity;
        int lastTick = Integer.MIN_VALUE; // sentinella: la prima volta si fa un solo passo

        Puppet(class_1299<?> type, class_2487 data, class_1309 entity) {
            this.type = type;
            this.data = data;
            this.entity = entity;
        }
    }

    /**
     * A weak-keyed map, so a puppet can be dropped once its corrupted animal is no longer
     * referenced elsewhere.
     */
    private final Map<CorruptedAnimal, Puppet> puppets = new WeakHashMap<>();

    public CorruptedAnimalRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        field_4673 = 0.6F;
    }

    private Puppet puppet(CorruptedAnimal e) {
        class_1299<?> type = e.originalType();
        class_2487 data = e.originalData();
        Puppet p = puppets.get(e);
        // The type is compared by identity and the data with equals. Any difference forces a new
        // puppet.
        if (p != null && p.type == type && p.data.equals(data)) {
            return p;
        }
        class_1309 dummy = null;
        try {
            // If creation fails, returns something that is not a living entity, or throws, the
            // code falls back to a cow. Exceptions are only logged at debug level.
            if (type.method_5883(e.method_37908()) instanceof class_1309 le) {
                if (!data.method_33133()) {
                    // A copy is loaded, so the puppet never holds the entity's own tag.
                    le.method_5651(data.method_10553());
                }
                dummy = le;
            }
        } catch (RuntimeException ex) {
            Lannelio.LOGGER.debug("Lannelio: manichino non creabile per {}", class_1299.method_5890(type), ex);
        }
        if (dummy == null) {
            dummy = class_1299.field_6085.method_5883(e.method_37908());
        }
        // A copy is stored, so a later change to the tag returned by originalData cannot silently
        // make the comparison above match.
        p = new Puppet(type, data.method_10553(), dummy);
        puppets.put(e, p);
        return p;
    }

    private static void sync(Puppet p, CorruptedAnimal e) {
        class_1309 d = p.entity;
        // Posizione, rotazioni e animazioni vengono dall'originale.
        d.method_5814(e.method_23317(), e.method_23318(), e.method_23321());
        // Both the previous and current values are copied, so the original renderer interpolates
        // with partialTick exactly as it would for the real entity.
        d.field_6014 = e.field_6014; d.field_6036 = e.field_6036; d.field_5969 = e.field_5969;
        d.field_6038 = e.field_6038; d.field_5971 = e.field_5971; d.field_5989 = e.field_5989;
        d.method_36456(e.method_36454()); d.field_5982 = e.field_5982;
        d.method_36457(e.method_36455()); d.field_6004 = e.field_6004;
        d.field_6283 = e.field_6283; d.field_6220 = e.field_6220;
        d.field_6241 = e.field_6241; d.field_6259 = e.field_6259;
        d.field_6235 = e.field_6235; d.field_6254 = e.field_6254;
        d.field_6213 = e.field_6213;
        d.method_24830(e.method_24828());
        d.method_5648(e.method_5767());
        // Se l'originale è morto, muore anche il manichino.
        if (e.method_29504() && d.method_6032() > 0F) {
            d.method_6033(0F);
        }
        // Un passo di animazione della camminata per ogni tick trascorso, al massimo quattro.
        if (p.lastTick != e.field_6012) {
            // For example, going from tick 100 to 103 gives 3 steps, and from 100 to 110 is capped
            // at 4. The first sync gives 1, and a tick that went backwards also gives 1 through
            // Math.max.
            int steps = p.lastTick == Integer.MIN_VALUE ? 1 : Math.max(1, Math.min(4, e.field_6012 - p.lastTick));
            for (int i = 0; i < steps; i++) {
                // Each step feeds in the real entity's current walk speed value.
                d.field_42108.method_48568(e.field_42108.method_48566(), 1.0F);
            }
            d.field_6012 = e.field_6012;
            p.lastTick = e.field_6012;
        }
    }

    @Override
    public void method_3936(CorruptedAnimal e, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        Puppet p = puppet(e);
        sync(p, e);
        class_1309 d = p.entity;
        // The shadow follows the puppet's width and is capped at 1.2. For example, width 0.9 gives
        // 0.54.
        field_4673 = Math.min(1.2F, d.method_17681() * 0.6F);
        class_897<? super class_1309> r = field_4676.method_3953(d);

        // The base texture is read before any pass so the ghosts can reuse it.
        class_2960 base = r.method_3931(d);

        // La creatura originale, col suo renderer e la sua pelle.
        r.method_3936(d, yaw, partialTick, pose, buffers, light);

        // Sopra, la pelle corrotta animata.
        class_2960[] skins = EYES.containsKey(p.type) ? SKIN : ANY_SKIN;
        // The entity id shifts the frame so neighbours differ. For example, tick 10 and id 5 give
        // (2 + 5) % 4 = frame 3.
        class_2960 skin = skins[((e.field_6012 / 4) + e.method_5628()) % skins.length];
        // Tint -1 with normal light makes only() return the raw buffer, so this pass keeps the
        // skin's own colours.
        r.method_3936(d, yaw, partialTick, pose, only(buffers, class_1921.method_23580(skin), -1, false), light);

        // Gli occhi luminosi, a piena luce.
        class_2960 glow = EYES.containsKey(p.type) ? EYES.get(p.type) : ANY_GLOW;
        // 15728880 is the same full-light value as 0xF000F0, so the eyes glow in darkness.
        r.method_3936(d, yaw, partialTick, pose, only(buffers, class_1921.method_23026(glow), -1, true), 15728880);

        if (glitchFrame(e)) {
            // The seed depends only on the tick and the id, so the offset stays the same across
            // all frames of one tick.
            Random rnd = new Random(e.field_6012 * 7L + e.method_5628());
            float off = 0.05F + rnd.nextFloat() * 0.07F;
            class_1921 ghost = class_1921.method_23580(base != null ? base : FALLBACK);
            pose.method_22903();
            pose.method_46416(off, 0F, 0F);
            r.method_3936(d, yaw, partialTick, pose, only(buffers, ghost, 0x70FF2BD6, true), 15728880);
            // Moving back by twice the offset places the second ghost at -off, mirroring the first
            // around the creature.
            pose.method_46416(-2F * off, 0F, 0F);
            r.method_3936(d, yaw, partialTick, pose, only(buffers, ghost, 0x7026E0FF, true), 15728880);
            pose.method_22909();
        }

        super.method_3936(e, yaw, partialTick, pose, buffers, light);
    }

    /**
     * Buffer che manda ogni richiesta sul tipo di render scelto, con tinta ARGB ({@code -1} = nessuna)
     * e luce piena se richiesto.
     */
    private static class_4597 only(class_4597 buffers, class_1921 type, int argb, boolean fullBright) {
        // The requested render type is ignored, and every request goes to the chosen type.
        return ignored -> {
            class_4588 vc = buffers.getBuffer(type);
            // When there is no tint and no light change, no wrapper is needed.
            return argb == -1 && !fullBright ? vc : new Tinted(vc, argb, fullBright);
        };
    }

    /** Inoltra i vertici sostituendo colore (alpha al massimo quello della tinta) e luce. */
    private record Tinted(class_4588 delegate, int argb, boolean fullBright) implements class_4588 {
        @Override
        public class_4588 method_22912(float x, float y, float z) {
            delegate.method_22912(x, y, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int r, int g, int b, int a) {
            if (argb == -1) {
                delegate.method_1336(r, g, b, a);
            } else {
                // The tint replaces RGB, and the alpha is the lower of the two. For example, a =
                // 255 with tint alpha 0x70 gives 112.
                delegate.method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, Math.min(a, argb >>> 24 & 0xFF));
            }
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            delegate.method_22913(u, v);
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            // The packed full-light constant is split into its low and high 16-bit halves.
            delegate.method_60796(fullBright ? class_4608.field_21444 & 0xFFFF : u,
                fullBright ? class_4608.field_21444 >> 16 : v);
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            // 240 is used for both coordinates, matching the 0xF0 halves of the full-light value.
            delegate.method_22921(fullBright ? 240 : u, fullBright ? 240 : v);
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            delegate.method_22914(x, y, z);
            return this;
        }
    }

    /** Fotogramma di glitch: raro, deterministico e sfasato per esemplare. */
    static boolean glitchFrame(CorruptedAnimal e) {
        // Glitch frames happen on 3 of every 37 ticks, and id × 13 staggers the phase. For
        // example, tick 100 with id 2 gives 126 % 37 = 15, which is not a glitch frame.
        return (e.field_6012 + e.method_5628() * 13) % 37 < 3;
    }

    @Override
    public class_2960 method_3931(CorruptedAnimal e) {
        // The renderer reports a fixed texture. The visible textures come from the puppet passes
        // in the render method.
        return FALLBACK;
    }
}
