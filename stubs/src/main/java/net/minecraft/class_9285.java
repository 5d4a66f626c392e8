// Stand-in for Minecraft's AttributeModifiersComponent (class_9285): attribute changes an item gives while held or worn.
package net.minecraft;

import java.util.List;

public record class_9285(List<HostEntry> hostEntries) {
    public record HostEntry(class_6880<class_1320> attribute, class_1322 modifier, class_1304 slot) {}

    public float hostAttackBonus() {
        float bonus = 0;
        for (HostEntry e : hostEntries)
            if (e.attribute() == class_5134.field_23721 && e.modifier().hostOperation() == class_1322.class_1323.hostADD_VALUE) bonus += e.modifier().hostValue();
        return bonus;
    }
}
