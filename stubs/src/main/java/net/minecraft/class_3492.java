// Stand-in for Minecraft's StructurePlacementData (class_3492): how a structure template is placed (its rotation).
package net.minecraft;

public class class_3492 {
    private class_2470 rotation = class_2470.values()[0];

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    public class_2470 hostRotation() { return rotation; }
}
