// Host infrastructure: input verbs for what a player does in the inventory screens: craft in a crafting grid, pick a hotbar slot, read the held item's tooltip, list a creative tab.
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.class_1661;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3956;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.class_9694;

public final class PlayerVerbs {
    private PlayerVerbs() {}

    /** As the crafting table: one of each named item ("air" = empty slot) goes from the inventory into a 3x3 grid, row by row; the first matching recipe's result goes into the inventory and uses the inputs up. */
    public static void craft(class_3222 p, List<String> names) {
        class_1661 inv = p.method_31548();
        List<class_1799> grid = new ArrayList<>(), from = new ArrayList<>();
        for (String n : names) {
            if (n.equals("air")) {
                grid.add(class_1799.field_8037);
                continue;
            }
            class_2960 id = class_2960.hostParse(n);
            class_1799 found = null;
            for (int i = 0; i < class_1661.HOST_SIZE && found == null; i++) {
                class_1799 s = inv.method_5438(i);
                if (!s.method_7960() && id.equals(s.method_7909().hostId()) && s.method_7947() > uses(from, s)) found = s;
            }
            if (found == null) {
                Out.print("error", "craft: no " + id + " left in " + p.hostName() + "'s inventory");
                return;
            }
            from.add(found);
            class_1799 one = found.hostCopy();
            one.hostSetCount(1);
            grid.add(one);
        }
        if (grid.size() > 9) {
            Out.print("error", "craft: a crafting grid has 9 slots");
            return;
        }
        class_3218 world = p.method_51469();
        class_9694 input = class_9694.method_59986(3, 3, grid);
        Optional<class_8786<net.minecraft.class_1860<class_9694>>> match = world.method_8503().method_3772().method_8132(class_3956.field_17545, input, world);
        class_1799 out = match.map(r -> r.comp_1933().method_8116(input, world.method_30349())).orElse(class_1799.field_8037);
        if (out.method_7960()) {
            Out.print("host", "craft -> nothing");
            return;
        }
        for (class_1799 s : from) s.method_7934(1);
        Out.print("host", "craft -> " + out.method_7947() + " " + out.method_7909().hostId() + " \"" + out.hostName().getString() + "\" (" + match.get().hostId() + ")");
        if (!inv.method_7394(out)) p.method_7328(out, false);
    }

    private static int uses(List<class_1799> from, class_1799 stack) {
        int n = 0;
        for (class_1799 s : from) if (s == stack) n++;
        return n;
    }

    /** Picks a hotbar slot (0-8), as the number keys do. */
    public static void select(class_3222 p, int slot) {
        p.method_31548().hostSetSelected(slot);
        class_1799 held = p.method_31548().hostMainHand();
        Out.print("host", p.hostName() + " selects slot " + slot + ": " + (held.method_7960() ? "empty" : held.method_7947() + " " + held.method_7909().hostId()));
    }

    /** The tooltip shown when hovering the held item: its name, then its lines. */
    public static void tooltip(class_3222 p) {
        List<String> lines = new ArrayList<>();
        for (class_2561 t : p.method_31548().hostMainHand().hostTooltip()) lines.add(t.getString());
        Out.print("screen", "tooltip: " + String.join(" | ", lines));
    }

    /** A creative tab as the creative inventory lists it: title, then the item ids. */
    public static void tab(String id) {
        class_1761 tab = class_7923.<class_1761>hostByKey(class_7924.field_44688).hostGet(class_2960.hostParse(id));
        if (tab == null) {
            Out.print("error", "no creative tab " + id);
            return;
        }
        List<String> items = new ArrayList<>();
        for (class_1799 s : tab.hostStacks()) items.add(String.valueOf(s.method_7909().hostId()));
        Out.print("screen", "tab " + tab.hostName().getString() + " (icon " + tab.hostIcon().method_7909().hostId() + "): " + String.join(" ", items));
    }
}
