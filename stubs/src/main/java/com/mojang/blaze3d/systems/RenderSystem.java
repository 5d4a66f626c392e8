// Stand-in for Minecraft's RenderSystem (com.mojang.blaze3d): keeps the shader colour, bound textures and fog colour that drawing reads (blending and clearing only touch pixels, which the host does not draw).
package com.mojang.blaze3d.systems;

import net.minecraft.class_2960;

public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1, 1, 1, 1};
    private static final float[] FOG_COLOR = {0, 0, 0};
    private static final class_2960[] TEXTURES = new class_2960[12];

    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void clearColor(float red, float green, float blue, float alpha) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
        TEXTURES[unit] = texture;
    }

    public static void hostSetFogColor(float red, float green, float blue) {
        FOG_COLOR[0] = red;
        FOG_COLOR[1] = green;
        FOG_COLOR[2] = blue;
    }

    public static class_2960 hostShaderTexture(int unit) {
        return TEXTURES[unit];
    }

    public static float[] hostFogColor() {
        return FOG_COLOR.clone();
    }

    /** The alpha textures are drawn with (1 unless a screen set it). */
    public static float hostShaderAlpha() {
        return Math.max(0, Math.min(1, SHADER_COLOR[3]));
    }

    /** Back to the default shader colour for the next pass of a frame. */
    public static void hostReset() {
        setShaderColor(1, 1, 1, 1);
    }
}
