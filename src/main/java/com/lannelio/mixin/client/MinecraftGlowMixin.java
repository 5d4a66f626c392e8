/*
 * Hooks the client's per-entity outline check so grass monsters and observers show an outline for
 * a local player wearing the Truth Goggles. It only ever forces true; every other case falls
 * through to the normal check.
 */
package com.lannelio.mixin.client;

import com.lannelio.entity.GrassMonster;
import com.lannelio.entity.Observer;
import com.lannelio.item.TruthGoggles;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Makes grass monsters and observers within 48 blocks glow for a player
 * wearing the Truth Goggles. */
@Mixin(class_310.class)
public abstract class MinecraftGlowMixin {

    /**
     * Runs before the original body and cancels it only when a return value is set below.
     */
    @Inject(method = "method_27022", at = @At("HEAD"), cancellable = true)
    private void lannelio$truthGoggles(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // The double cast is needed because the mixin class is not itself a subtype of the target
        // class.
        class_310 mc = (class_310) (Object) this;
        // The player field is null outside a world, so it is tested first; distance is compared
        // squared (48 × 48 = 2304) to avoid a square root, and an entity exactly 48 blocks away
        // does not glow.
        if (mc.field_1724 != null && (entity instanceof GrassMonster
                || entity instanceof Observer)
                && TruthGoggles.wears(mc.field_1724)
                && entity.method_5858(mc.field_1724) < 48.0 * 48.0) {
            // Setting the value cancels the call, so the normal outline logic is skipped for this
            // entity.
            cir.setReturnValue(true);
        }
    }
}
