/*
 * Defines the registry key "glitch" in the damage-type registry, and builds a damage source for it
 * by looking the key up in the given level's registry access on every call.
 */
package com.lannelio.world;

import com.lannelio.Lannelio;

import net.minecraft.class_1282;
import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/** Il tipo di danno del Glitch e la relativa sorgente. */
public final class GlitchDamage {
    public static final class_5321<class_8110> GLITCH =
            class_5321.method_29179(class_7924.field_42534, Lannelio.id("glitch"));

    private GlitchDamage() {}

    public static class_1282 source(class_1937 level) {
        return new class_1282(level.method_30349().method_30530(class_7924.field_42534).method_40290(GLITCH));
    }
}
