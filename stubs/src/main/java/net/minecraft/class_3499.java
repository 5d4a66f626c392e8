// Stand-in for Minecraft's StructureTemplate (class_3499): blocks read from a structure .nbt file (size, palette, blocks), placed with a quarter-turn rotation.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

public class class_3499 {
    private final class_2382 size;
    private final List<Object[]> blocks = new ArrayList<>();

    /** Reads the template tree; palette entries naming unknown blocks become air. */
    public class_3499(class_2487 nbt) {
        class_2499 s = nbt.method_10554("size", 3);
        this.size = s.size() == 3 ? new class_2382(i(s, 0), i(s, 1), i(s, 2)) : new class_2382(0, 0, 0);
        List<class_2680> palette = new ArrayList<>();
        // Reads only the single top-level palette. Minecraft also accepts a "palettes" list of
        // alternatives.
        for (class_2520 el : nbt.method_10554("palette", 10)) {
            class_2487 p = (class_2487) el;
            class_2960 id = class_2960.method_12829(p.method_10558("Name"));
            Map<String, String> props = new LinkedHashMap<>();
            class_2487 pp = p.method_10562("Properties");
            for (String k : pp.method_10541()) props.put(k, pp.method_10558(k));
            class_2680 state = id == null ? null : class_2680.hostOf(id, props);
            palette.add(state != null ? state : class_2246.field_10124.method_9564());
        }
        for (class_2520 el : nbt.method_10554("blocks", 10)) {
            class_2487 b = (class_2487) el;
            class_2499 pos = b.method_10554("pos", 3);
            int idx = b.method_10550("state");
            if (pos.size() != 3 || idx < 0 || idx >= palette.size()) continue;
            blocks.add(new Object[] {new class_2338(i(pos, 0), i(pos, 1), i(pos, 2)), palette.get(idx),
                    b.method_10545("nbt") ? b.method_10562("nbt") : null});
        }
    }

    private static int i(class_2499 list, int index) {
        return ((class_2520.Value) list.get(index)).hostNumber().intValue();
    }

    public class_2382 method_15160() { return size; }

    /** Places every block at pos, turned around pivot (given relative to the template). */
    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 placement, class_5819 random, int flags) {
        // pivot and random are ignored, so blocks turn about the template origin and their states
        // keep their facing. Minecraft turns positions about pivot, rotates each state and also
        // places the template's entities.
        if (blocks.isEmpty()) return false;
        class_3218 level = world.method_8410();
        int turns = placement.hostRotation().hostQuarterTurns();
        for (Object[] b : blocks) {
            class_2338 rel = (class_2338) b[0];
            int x = rel.method_10263(), z = rel.method_10260();
            for (int t = 0; t < turns; t++) {
                int nx = -z, nz = x;
                x = nx;
                z = nz;
            }
            class_2338 at = pos.method_10069(x, rel.method_10264(), z);
            level.method_8652(at, (class_2680) b[1], flags);
            if (b[2] != null && level.method_8321(at) != null) level.method_8321(at).method_58690((class_2487) b[2], level.method_30349());
        }
        return true;
    }
}
