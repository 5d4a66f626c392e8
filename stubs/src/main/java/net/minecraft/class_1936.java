// Stand-in for Minecraft's WorldAccess (class_1936): a level the game may read and change.
package net.minecraft;

public interface class_1936 extends class_4538 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    class_5819 method_8409();

    class_1266 method_8404(class_2338 pos);
}
