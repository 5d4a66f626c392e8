// Stand-in for Minecraft's StatusEffects (class_1294): a few vanilla effects, registered under their vanilla ids.
package net.minecraft;

/**
 * Registers only seven vanilla effects, as its fields initialise on first use of the class; each
 * field keeps the registry's entry for its effect.
 */
public final class class_1294 {
    public static final class_6880<class_1291> hostSPEED = hostRegister("speed", new class_1291(class_4081.hostBENEFICIAL, 0x33EBFF)
            .method_5566(class_5134.field_23719, class_2960.method_60655("minecraft", "effect.speed"), 0.2, class_1322.class_1323.field_6331));
    public static final class_6880<class_1291> hostSLOWNESS = hostRegister("slowness", new class_1291(class_4081.field_18272, 0x8BAFE0)
            .method_5566(class_5134.field_23719, class_2960.method_60655("minecraft", "effect.slowness"), -0.15, class_1322.class_1323.field_6331));
    public static final class_6880<class_1291> hostREGENERATION = hostRegister("regeneration",
            new class_1291.HostPeriodic(class_4081.hostBENEFICIAL, 0xCD5CAB, 50, 1.0f));
    public static final class_6880<class_1291> hostPOISON = hostRegister("poison",
            new class_1291.HostPeriodic(class_4081.field_18272, 0x87A363, 25, -1.0f));
    public static final class_6880<class_1291> hostRESISTANCE = hostRegister("resistance", new class_1291(class_4081.hostBENEFICIAL, 0x9146F0));
    public static final class_6880<class_1291> hostNIGHT_VISION = hostRegister("night_vision", new class_1291(class_4081.hostBENEFICIAL, 0xC2FF66));
    public static final class_6880<class_1291> hostBLINDNESS = hostRegister("blindness", new class_1291(class_4081.field_18272, 0x1F1F23));

    private class_1294() {}

    public static class_2378<class_1291> hostRegistry() { return class_7923.field_41174; }

    private static class_6880<class_1291> hostRegister(String name, class_1291 effect) {
        hostRegistry().hostRegister(class_2960.method_60655("minecraft", name), effect);
        return hostRegistry().method_47983(effect);
    }
}
