// Stand-in for Minecraft's ChestBlockEntity (class_2595): the 27 slots of a chest.
package net.minecraft;

public class class_2595 extends class_2621 {
    public class_2595(class_2338 pos, class_2680 state) {
        super(class_2591.hostCHEST, pos, state, 27);
    }
}
