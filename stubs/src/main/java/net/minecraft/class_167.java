// Stand-in for Minecraft's AdvancementProgress (class_167): which criteria of one advancement a player has; done when all are.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class class_167 {
    private final List<String> criteria;
    final Set<String> obtained = new LinkedHashSet<>();

    class_167(List<String> criteria) {
        this.criteria = criteria;
    }

    public boolean method_740() { return !criteria.isEmpty() && obtained.containsAll(criteria); }

    public boolean hostObtained(String criterion) { return obtained.contains(criterion); }
}
