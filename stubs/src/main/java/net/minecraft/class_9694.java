// Stand-in for Minecraft's CraftingRecipeInput (class_9694): a crafting grid of width x height stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9694 implements class_9695 {
    private final int hostWidth, hostHeight;
    private final List<class_1799> hostStacks;

    private class_9694(int width, int height, List<class_1799> stacks) {
        hostWidth = width;
        hostHeight = height;
        hostStacks = new ArrayList<>(stacks);
        while (hostStacks.size() < width * height) hostStacks.add(class_1799.field_8037);
    }

    /**
     * Keeps the grid as given and pads a short list with empty stacks; Minecraft's factory first
     * trims empty outer rows and columns.
     */
    public static class_9694 method_59986(int width, int height, List<class_1799> stacks) { return new class_9694(width, height, stacks); }

    @Override public class_1799 method_59984(int slot) { return hostStacks.get(slot); }
    @Override public int method_59983() { return hostStacks.size(); }
    public int hostWidth() { return hostWidth; }
    public int hostHeight() { return hostHeight; }

    public int method_59990() {
        int n = 0;
        for (class_1799 s : hostStacks) if (!s.method_7960()) n++;
        return n;
    }
}
