// Stand-in for Minecraft's ClientAdvancementManager (class_632): the local player's advancement tree and progress as the client sees it, with the selected tab.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_632 {
    private final class_310 client;
    private final class_163 tree;
    private class_8779 selectedTab;

    public class_632(class_310 client) {
        this.client = client;
        this.tree = new class_163(host.Host.server != null ? host.Host.server.method_3851().hostAll() : List.of());
    }

    public class_163 method_53814() {
        return tree;
    }

    public void method_2864(class_8779 tab, boolean local) {
        selectedTab = tab;
    }

    public class_8779 hostSelectedTab() {
        return selectedTab;
    }

    /** One line per advancement: title and whether the local player has it. */
    public List<String> hostLines() {
        List<String> out = new ArrayList<>();
        class_2985 progress = client.field_1724 != null ? client.field_1724.hostServerPlayer().method_14236() : null;
        for (class_8779 adv : tree.hostAll()) {
            boolean done = progress != null && progress.method_12882(adv).method_740();
            class_2561 title = adv.hostTitle();
            out.add((done ? "[x] " : "[ ] ") + (title != null ? title.getString() : adv.hostId().toString()));
        }
        return out;
    }
}
