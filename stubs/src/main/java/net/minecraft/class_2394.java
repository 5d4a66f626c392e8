// Stand-in for Minecraft's ParticleEffect (class_2394): a particle to spawn, naming its type.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
