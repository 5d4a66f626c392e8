// Stand-in for Minecraft's PlacedAdvancement (class_8781): one advancement in the tree, with its parent.
package net.minecraft;

public class class_8781 {
    private final class_8779 advancement;
    private class_8781 parent;

    public class_8781(class_8779 advancement) {
        this.advancement = advancement;
    }

    public class_8779 method_53649() {
        return advancement;
    }

    public class_8781 hostParent() {
        return parent;
    }

    void hostSetParent(class_8781 parent) {
        this.parent = parent;
    }
}
