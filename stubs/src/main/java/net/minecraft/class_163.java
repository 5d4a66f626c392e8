// Stand-in for Minecraft's AdvancementManager (class_163): the advancement tree the client shows, each advancement placed under its parent.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_163 {
    private final Map<class_2960, class_8781> placed = new LinkedHashMap<>();

    public class_163(Collection<class_8779> advancements) {
        for (class_8779 adv : advancements) {
            placed.put(adv.hostId(), new class_8781(adv));
        }
        for (class_8781 node : placed.values()) {
            class_2960 parent = node.method_53649().hostParent();
            // An advancement whose parent id is not loaded becomes a root here, while Minecraft's
            // manager skips such advancements.
            node.hostSetParent(parent == null ? null : placed.get(parent));
        }
    }

    public class_8781 method_716(class_2960 id) {
        return placed.get(id);
    }

    public List<class_8779> hostAll() {
        List<class_8779> out = new ArrayList<>();
        for (class_8781 node : placed.values()) {
            out.add(node.method_53649());
        }
        return out;
    }
}
