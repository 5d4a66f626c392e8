// Stand-in for Minecraft's BackgroundRenderer (class_758): works out the fog (and clear) colour each frame from the sky colour; the fog then uses the colour left in its fields.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public final class class_758 {
    private static float field_4034;
    private static float field_4033;
    private static float field_4032;

    private class_758() {
    }

    public static void method_3210(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        class_243 sky = world.method_23777(camera.method_19326(), tickDelta);
        double haze = 0.25 + 0.75 * Math.min(1, viewDistance / 16.0);
        field_4034 = (float) (sky.field_1352 * haze + 0.7 * (1 - haze)) * (1 - skyDarkness);
        field_4033 = (float) (sky.field_1351 * haze + 0.8 * (1 - haze)) * (1 - skyDarkness);
        field_4032 = (float) (sky.field_1350 * haze + 1.0 * (1 - haze)) * (1 - skyDarkness);
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0F);
    }

    /** Applies the fog with the colour now in the fields (after any mod changed them). */
    public static void hostApplyFog() {
        RenderSystem.hostSetFogColor(field_4034, field_4033, field_4032);
    }
}
