/*
 * Works only when used on a GlitchRiftBlock. On the server it removes the block, drops the rift
 * record for that dimension and position, and tells the corruption tracker a rift was sealed. It
 * then shows effects, awards the "seal" guide entry and reports the new corruption value.
 */
package com.lannelio.item;

import com.lannelio.block.GlitchRiftBlock;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.LannelioWorldData;
import com.lannelio.world.Guide;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Seals a glitch rift when used on it. */
public class SealItem extends class_1792 {

    public SealItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_2338 pos = ctx.method_8037();
        // On any other block the item passes without doing anything, so normal block interaction
        // continues.
        if (!(ctx.method_8045().method_8320(pos).method_26204() instanceof GlitchRiftBlock)) {
            return class_1269.field_5811;
        }
        if (ctx.method_8045() instanceof class_3218 sl) {
            // The block removal and the rift record are changed together so the world and the
            // saved data stay in step.
            sl.method_8650(pos, false);
            LannelioWorldData data = LannelioWorldData.get(sl.method_8503());
            data.removeRift(sl.method_27983(), pos);
            data.corruption().onRiftSealed();
            // method_80 is called after both data changes and before the value is read back for
            // the message.
            data.method_80();

            sl.method_14199(ModParticles.GLITCH_PIXEL.get(),
                    pos.method_10263() + 0.5, pos.method_10264() + 1.5, pos.method_10260() + 0.5, 80, 0.3, 1.2, 0.3, 0.15);
            sl.method_8396(null, pos, class_3417.field_23117.comp_349(),
                    class_3419.field_15245, 1.5F, 0.7F);
            sl.method_8396(null, pos, ModSounds.RIFT_OPEN.get(), class_3419.field_15245, 1.0F, 2.0F);
            if (ctx.method_8036() instanceof class_3222 sp) Guide.award(sp, "seal");

            // A use with no player still seals the rift, but skips the message and does not reduce
            // the stack.
            if (ctx.method_8036() != null) {
                ctx.method_8036().method_7353(class_2561.method_43469(
                        "lannelio.seal.closed", data.corruption().value()), true);
                if (!ctx.method_8036().method_31549().field_7477) {
                    ctx.method_8041().method_7934(1);
                }
            }
        }
        return class_1269.method_29236(ctx.method_8045().field_9236);
    }
}
