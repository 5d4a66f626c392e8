// Stand-in for Minecraft's DamageSources (class_8109): makes damage sources of the registered damage types.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_8109 {
    /**
     * One shared instance serves every caller here, where the game builds a DamageSources for each
     * world from its registries.
     */
    private static final class_8109 HOST = new class_8109();

    public static class_8109 hostInstance() { return HOST; }

    private static class_6880<class_8110> hostEntry(class_5321<class_8110> key) { return class_8111.hostRegistry().method_40290(key); }

    public class_1282 hostOf(class_5321<class_8110> key, @Nullable class_1297 source, @Nullable class_1297 attacker) {
        return new class_1282(hostEntry(key), source, attacker);
    }

    /**
     * Each call makes a new source here; the game hands back one prebuilt source for plain types
     * such as generic.
     */
    public class_1282 method_48830() { return hostOf(class_8111.hostGENERIC, null, null); }
    public class_1282 method_48829() { return hostOf(class_8111.hostOUT_OF_WORLD, null, null); }
    public class_1282 hostGenericKill() { return hostOf(class_8111.hostGENERIC_KILL, null, null); }
    public class_1282 method_48812(class_1309 attacker) { return hostOf(class_8111.hostMOB_ATTACK, attacker, attacker); }
    public class_1282 hostPlayerAttack(class_1657 attacker) { return hostOf(class_8111.hostPLAYER_ATTACK, attacker, attacker); }
    public class_1282 method_48815(class_1297 source, @Nullable class_1297 attacker) { return hostOf(class_8111.hostINDIRECT_MAGIC, source, attacker); }
    public class_1282 hostMagic() { return hostOf(class_8111.hostMAGIC, null, null); }
    public class_1282 hostFall() { return hostOf(class_8111.hostFALL, null, null); }
    public class_1282 hostDrown() { return hostOf(class_8111.hostDROWN, null, null); }
    public class_1282 hostThrown(class_1297 projectile, @Nullable class_1297 owner) { return hostOf(class_8111.hostTHROWN, projectile, owner); }
}
