// Stand-in for Minecraft's SpawnLocation (class_9168): where a mob kind may spawn (on ground, in water).
package net.minecraft;

public interface class_9168 {
    boolean hostCanSpawn(class_4538 world, class_2338 pos);
}
