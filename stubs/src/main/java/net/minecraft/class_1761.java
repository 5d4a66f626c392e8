// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab: title, icon and the stacks it lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 hostName;
    private final Supplier<class_1799> hostIcon;
    private final Consumer<List<class_1799>> hostEntries;

    public class_1761(class_2561 name, Supplier<class_1799> icon, Consumer<List<class_1799>> entries) {
        hostName = name;
        hostIcon = icon;
        hostEntries = entries;
    }

    public class_2561 hostName() { return hostName; }
    public class_1799 hostIcon() { return hostIcon.get(); }

    /** The stacks the tab shows. */
    public List<class_1799> hostStacks() {
        List<class_1799> out = new ArrayList<>();
        if (hostEntries != null) hostEntries.accept(out);
        return out;
    }
}
