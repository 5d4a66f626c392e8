// Stand-in for Minecraft's SpriteProvider (class_4002): the set of sprites a particle type draws from (named by texture id here).
package net.minecraft;

public interface class_4002 {
    /** The texture the particle's sprite comes from, e.g. lannelio:particle/glitch_pixel. */
    class_2960 hostTexture();
}
