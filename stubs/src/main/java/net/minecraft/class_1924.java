// Stand-in for Minecraft's EntityView (class_1924): read access to the entities and players of a level.
package net.minecraft;

import java.util.List;

public interface class_1924 {
    List<? extends class_1657> method_18456();
}
