// Stand-in for Minecraft's WorldView (class_4538): a readable level (blocks, entities, heights, loaded area).
package net.minecraft;

public interface class_4538 extends class_1922, class_1924 {
    boolean method_22340(class_2338 pos);

    int method_8624(class_2902.class_2903 type, int x, int z);
}
