package com.lannelio.mixin.client;

import com.lannelio.client.hud.GlitchedHud;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws glitched heart sprites while {@link GlitchedHud} is active.
 * Blinking, container and absorbing hearts pass untouched. */
@Mixin(class_329.class)
public abstract class GuiMixin {

    /**
     * The parameters must mirror the target method or the injection fails; the heart type is
     * coerced to Object and matched only by its enum constant name.
     */
    @Inject(method = "method_37299", at = @At("HEAD"), cancellable = true)
    private void lannelio$glitchedHeart(class_332 g, @Coerce Object heartType,
                                          int x, int y, boolean hardcore, boolean blinking, boolean half,
                                          CallbackInfo ci) {
        // Container and absorbing hearts stay vanilla: only the regular hearts swap.
        if (blinking || heartType instanceof Enum<?> e
                && (e.name().equals("CONTAINER") || e.name().equals("ABSORBING"))) {
            // Returning without cancelling leaves the vanilla sprite to draw.
            return;
        }
        if (!GlitchedHud.active(class_310.method_1551())) return;
        // Drawn at the same position with a fixed 9 by 9 size.
        g.method_52706(GlitchedHud.heart(hardcore, half), x, y, 9, 9);
        // Cancelling skips only the vanilla sprite for this one heart.
        ci.cancel();
    }
}
