// Stand-in for Minecraft's ClientWorld (class_638): the client's view of the local player's dimension; it shares the integrated server level's blocks, block entities and entities, sends particles to the client's particle manager and works out the sky colour.
package net.minecraft;

public class class_638 extends class_1937 {
    private static final class_243 DAY_SKY = new class_243(0.47, 0.65, 1.0);

    public class_638(class_1937 serverLevel) {
        super(serverLevel);
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1687 == this) {
            client.field_1713.method_3056(particle, x, y, z, vx, vy, vz);
        }
    }

    /** Sky colour seen from a place: day blue dimmed by the sky darkness (0 by day, 11 by night); black without a sky. */
    public class_243 method_23777(class_243 cameraPos, float tickDelta) {
        if (!hostDim.skyLight) {
            return new class_243(0, 0, 0);
        }
        double bright = 1.0 - hostSkyDarkness() / 11.0 * 0.9;
        return DAY_SKY.method_1021(bright);
    }

    /** Whether nothing blocks the sky above the place (at or above the top block of its column). */
    public boolean method_8311(class_2338 pos) {
        return hostDim.skyLight
                && pos.method_10264() >= method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260());
    }

    /** Moon phase 0..7, one a day. */
    public int hostMoonPhase() {
        return (int) Math.floorMod(method_8532() / 24000L, 8L);
    }

    @Override
    public String toString() {
        return "ClientWorld[" + method_27983().method_29177() + "]";
    }
}
