// Stand-in for Minecraft's DamageSource (class_1282): a damage type plus the entity that dealt it (and the one that caused it).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a damage type with its source and attacker; when one entity is given it fills both, and a
 * type with no registry key matches no tag.
 */
public class class_1282 {
    private final class_6880<class_8110> hostType;
    @Nullable private final class_1297 hostSource, hostAttacker;

    public class_1282(class_6880<class_8110> type) { this(type, null, null); }
    public class_1282(class_6880<class_8110> type, @Nullable class_1297 attacker) { this(type, attacker, attacker); }

    public class_1282(class_6880<class_8110> type, @Nullable class_1297 source, @Nullable class_1297 attacker) {
        hostType = type;
        hostSource = source;
        hostAttacker = attacker;
    }

    public class_6880<class_8110> hostType() { return hostType; }
    @Nullable public class_1297 method_5529() { return hostAttacker; }
    @Nullable public class_1297 hostSource() { return hostSource; }
    public boolean method_49708(class_5321<class_8110> key) { return hostType.method_40225(key); }

    public boolean method_48789(class_6862<class_8110> tag) {
        return hostType.hostKey().map(k -> host.Tags.contains(tag, k.method_29177())).orElse(false);
    }

    @Override
    public String toString() {
        return "DamageSource[" + hostType.hostKey().map(k -> k.method_29177().toString()).orElse(hostType.comp_349().hostMessageId())
                + (hostAttacker != null ? " by " + hostAttacker : "") + "]";
    }
}
