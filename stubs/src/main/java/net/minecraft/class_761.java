// Stand-in for Minecraft's WorldRenderer (class_761): draws the sky each frame: its colour, the sun and the moon (phase texture) bound through RenderSystem.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_761 {
    private static final class_2960 field_4098 = class_2960.method_60656("textures/environment/moon_phases.png");
    private static final class_2960 HOST_SUN = class_2960.method_60656("textures/environment/sun.png");

    /** What the last sky drew: colour, sun texture, moon texture, moon phase. */
    public class_243 hostSkyColor = new class_243(0, 0, 0);
    public class_2960 hostSun;
    public class_2960 hostMoon;
    public int hostMoonPhase;

    public void method_3257(class_4184 camera, float tickDelta, class_638 world) {
        hostSkyColor = world.method_23777(camera.method_19326(), tickDelta);
        hostSun = null;
        hostMoon = null;
        if (!world.hostDimension().skyLight) {
            return;
        }
        RenderSystem.setShaderTexture(0, HOST_SUN);
        hostSun = RenderSystem.hostShaderTexture(0);
        RenderSystem.setShaderTexture(0, field_4098);
        hostMoon = RenderSystem.hostShaderTexture(0);
        hostMoonPhase = world.hostMoonPhase();
    }
}
