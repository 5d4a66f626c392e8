// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect on an entity with duration and amplifier; counts down.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> hostType;
    private int hostDuration;
    private final int hostAmplifier;
    private final boolean hostAmbient, hostParticles, hostIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true, true); }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        hostType = type; hostDuration = duration; hostAmplifier = amplifier;
        hostAmbient = ambient; hostParticles = showParticles; hostIcon = showIcon;
    }

    public class_6880<class_1291> hostType() { return hostType; }
    public class_1291 hostEffect() { return hostType.comp_349(); }
    public int hostDuration() { return hostDuration; }
    public int hostAmplifier() { return hostAmplifier; }
    public boolean hostAmbient() { return hostAmbient; }
    public boolean hostShowParticles() { return hostParticles; }
    public boolean hostShowIcon() { return hostIcon; }

    /** One tick: acts if the effect says so at this remaining duration, then counts down. False when it is over. */
    public boolean hostUpdate(class_1309 entity) {
        // A duration of -1 ends the effect in this stub, unlike Minecraft, where -1 marks an
        // infinite effect that never counts down.
        if (hostDuration <= 0) return false;
        if (hostEffect().method_5552(hostDuration, hostAmplifier) && !hostEffect().method_5572(entity, hostAmplifier)) return false;
        hostDuration--;
        return hostDuration > 0;
    }

    /** Whether this instance should replace an existing one of the same effect. */
    public boolean hostBetterThan(class_1293 other) {
        return hostAmplifier > other.hostAmplifier || (hostAmplifier == other.hostAmplifier && hostDuration > other.hostDuration);
    }

    public class_2487 hostSave() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", String.valueOf(class_1294.hostRegistry().method_10221(hostEffect())));
        nbt.method_10569("duration", hostDuration);
        nbt.method_10569("amplifier", hostAmplifier);
        nbt.method_10556("ambient", hostAmbient);
        nbt.method_10556("show_particles", hostParticles);
        nbt.method_10556("show_icon", hostIcon);
        return nbt;
    }

    public static class_1293 hostLoad(class_2487 nbt) {
        class_1291 effect = class_1294.hostRegistry().method_17966(class_1299.hostId(nbt.method_10558("id"))).orElse(null);
        if (effect == null) return null;
        return new class_1293(class_1294.hostRegistry().method_47983(effect), nbt.method_10550("duration"), nbt.method_10550("amplifier"),
                nbt.method_10577("ambient"), nbt.method_10577("show_particles"), nbt.method_10577("show_icon"));
    }

    @Override public String toString() {
        return class_1294.hostRegistry().method_10221(hostEffect()) + " x" + (hostAmplifier + 1) + " " + hostDuration + "t";
    }
}
