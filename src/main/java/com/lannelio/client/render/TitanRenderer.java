/*
 * Draws the Titan boss through the shared glitch geometry renderer and adds a textured beam in
 * states 2 and 3. The render override first holds the body back during the state-0 spawn-in and
 * then lets the superclass draw it. It then works out the beam endpoints as offsets from the
 * entity's interpolated position and passes them to beam, which emits one camera-facing quad and
 * writes each corner through put.
 */
package com.lannelio.client.render;

import com.lannelio.Lannelio;
import com.lannelio.entity.Titan;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5617;

import org.joml.Matrix4f;

public final class TitanRenderer extends GlitchGeoRenderer<Titan> {

    private static final class_2960 BEAM = Lannelio.id("textures/entity/titan_beam.png");

    public TitanRenderer(class_5617.class_5618 context) {
        super(context, "titan", 2.0f, 3.0f, false, false);
    }

    /** Il boss è enorme: va disegnato anche quando l'origine è fuori visuale. */
    @Override
    public boolean method_3933(Titan entity, class_4604 frustum, double cameraX, double cameraY, double cameraZ) {
        return true;
    }

    @Override
    public void method_3936(Titan titan, float yaw, float partialTick, class_4587 poses,
            class_4597 buffers, int packedLight) {
        // Nello stato 0 il boss resta invisibile, poi lampeggia per qualche tick prima di apparire.
        if (titan.state() == 0 && titan.field_6012 < 50) return;
        // From age 50 to 59 the body is drawn only when age / 2 is odd, so it flickers in two-tick
        // steps: age 52 gives 26 and is skipped, age 54 gives 27 and is drawn.
        if (titan.state() == 0 && titan.field_6012 < 60
                && (titan.field_6012 / 2) % 2 == 0) return;

        super.method_3936(titan, yaw, partialTick, poses, buffers, packedLight);

        int state = titan.state();
        // Only states 2 and 3 add a beam on top of the body that was just drawn.
        if (state != 2 && state != 3) return;

        class_243 end;
        // State 3 aims at the stored beam end when one is present. Otherwise, in either state, the
        // beam aims at the middle of the target's height, and no beam is drawn without a target.
        if (state == 3 && titan.beamEnd().isPresent()) {
            end = class_243.method_24953(titan.beamEnd().get());
        } else {
            var target = titan.beamTarget();
            if (target == null) return;
            end = target.method_30950(partialTick).method_1031(0, target.method_17682() * 0.5, 0);
        }
        // Both endpoints become offsets from the interpolated origin. The beam starts 17.4 units
        // above it.
        class_243 origin = titan.method_30950(partialTick);
        class_243 from = new class_243(0, 17.4f, 0);
        class_243 to = end.method_1020(origin);

        float t = titan.field_6012 + partialTick;
        // In state 3 the width swings between 0.35 and 0.55; state 2 keeps a thin 0.05 line.
        float width = state == 3 ? 0.45f + 0.1f * (float) Math.sin(t * 2.1f) : 0.05f;
        // State 2 alpha pulses between 120 and 220, which stays inside the single byte that beam
        // packs it into.
        int alpha = state == 3 ? 255 : (int) (120 + 100 * Math.abs(Math.sin(t * 0.9f)));
        // Ages 0–1, 10–11, 20–21 and so on cut the alpha to a third, for example 220 becomes 73.
        if (state == 2 && (titan.field_6012 / 2) % 5 == 0) alpha /= 3; // scintille

        class_4588 vc = buffers.getBuffer(class_1921.method_42600(BEAM));
        // The camera position is shifted into the same origin-relative frame as from and to, so
        // beam can turn the quad toward it.
        class_243 camera = class_310.method_1551().field_1773.method_19418().method_19326().method_1020(origin);
        beam(vc, poses.method_23760(), from, to, camera, width, alpha, t);
        // State 3 adds a second pass that is 2.2 times wider and fixed at alpha 90, drawn over the
        // core beam.
        if (state == 3) {
            beam(vc, poses.method_23760(), from, to, camera, width * 2.2f, 90, t);
        }
    }

    /**
     * The side offset is the cross product of the beam axis with the direction from the midpoint
     * to the camera, normalized and scaled by width. This makes the quad 2 × width across and
     * keeps it facing the viewer. The v span is length / 4, so the texture repeats every four
     * units, and scroll shifts it over time. The colour is white, with alpha in the top byte.
     */
    private static void beam(class_4588 vc, class_4587.class_4665 pose, class_243 from, class_243 to,
            class_243 camera, float width, int alpha, float t) {
        class_243 axis = to.method_1020(from);
        class_243 mid = from.method_1019(axis.method_1021(0.5));
        class_243 side = axis.method_1036(camera.method_1020(mid)).method_1029().method_1021(width);
        float v = (float) axis.method_1033() / 4f;
        float scroll = -t * 0.1f;
        int argb = (alpha << 24) | 0xFFFFFF;
        Matrix4f matrix = pose.method_23761();
        put(vc, pose, matrix, from.method_1019(side), 0, scroll, argb);
        put(vc, pose, matrix, from.method_1020(side), 1, scroll, argb);
        put(vc, pose, matrix, to.method_1020(side), 1, scroll + v, argb);
        put(vc, pose, matrix, to.method_1019(side), 0, scroll + v, argb);
    }

    /**
     * Writes one corner with position, colour, texture coordinates, the default overlay, a fixed
     * packed light value and an upward normal, in the order the vertex consumer chain is called.
     */
    private static void put(class_4588 vc, class_4587.class_4665 pose, Matrix4f matrix,
            class_243 at, float u, float v, int argb) {
        vc.method_22918(matrix, (float) at.field_1352, (float) at.field_1351, (float) at.field_1350)
                .method_39415(argb).method_22913(u, v).method_22922(class_4608.field_21444)
                .method_60803(15728880).method_60831(pose, 0, 1, 0);
    }
}
