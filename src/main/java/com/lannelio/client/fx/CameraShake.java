package com.lannelio.client.fx;

import com.lannelio.Lannelio;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

/**
 * Decaying roll/pitch/yaw shake applied to the camera. The "screen effects" toggle tames it
 * to a quarter of its strength rather than turning it off.
 */
public final class CameraShake {

    private static float intensity;
    private static int ticks;
    private static int total;

    private CameraShake() {}

    /** Shake of the given strength (degrees) lasting {@code duration} ticks. */
    public static void add(float degrees, int duration) {
        if (!Lannelio.config().screenEffects) {
            // With the toggle off, a 4 degree shake becomes 1 degree.
            degrees *= 0.25F;
        }
        // Stack with whatever is still playing instead of throwing it away.
        float carry = total > 0 ? (float) ticks / total : 0;
        // What is left of the old shake is scaled by its remaining share. With 4 degrees at 5 of
        // 10 ticks left, adding 3 gives 2 + 3 = 5.
        intensity = Math.max(intensity * carry, 0) + degrees;
        // Capped so stacked shakes stay bearable.
        intensity = Math.min(intensity, 8);
        // total is reset along with ticks, so the decay starts again from full.
        ticks = total = Math.max(ticks, duration);
    }

    public static void tick(class_310 mc) {
        if (ticks > 0) ticks--;
        if (ticks == 0) intensity = 0;
    }

    /** Rotates the pose by the current shake; leaves it alone when no shake is running. */
    public static void apply(class_4587 pose, float partialTick) {
        if (ticks <= 0 || total <= 0) return;

        // amp falls with the square of decay, so halfway through it is a quarter.
        float decay = (ticks - partialTick) / total; // eases out rather than cutting off
        if (decay <= 0) return;

        float amp = intensity * decay * decay;

        // Out-of-phase sines per axis: deterministic and cheap.
        class_310 mc = class_310.method_1551();
        // Phase follows game time; with no world it depends on partialTick alone.
        float t = (mc.field_1687 == null ? 0L : mc.field_1687.method_8510()) + partialTick;
        float roll = (float) Math.sin(t * 2.7) * amp;
        float pitch = (float) Math.sin(t * 3.9 + 1.3) * amp * 0.6F;
        float yaw = (float) Math.sin(t * 3.1 + 2.1) * amp * 0.4F;

        pose.method_22907(class_7833.field_40718.rotationDegrees(roll));
        pose.method_22907(class_7833.field_40714.rotationDegrees(pitch));
        pose.method_22907(class_7833.field_40716.rotationDegrees(yaw));
    }
}
