// Stand-in for Fabric's ParticleFactoryRegistry: gives particle types their client factories (sprite set -> factory) on the host's particle manager, now or when the client is set up.
package net.fabricmc.fabric.api.client.particle.v1;

import dev.architectury.event.events.client.ClientLifecycleEvent;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_310;
import net.minecraft.class_4002;
import net.minecraft.class_702;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(class_4002 sprites);
    }

    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    private final Map<class_2396<?>, Function<class_4002, ? extends class_707<?>>> pending = new LinkedHashMap<>();

    private ParticleFactoryRegistry() {
        ClientLifecycleEvent.CLIENT_SETUP.register(client -> flush());
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        hostRegister(type, factory::create);
    }

    /** Registers a factory made from the type's sprite set (used by the Fabric and NeoForge paths alike). */
    public <T extends class_2394> void hostRegister(class_2396<T> type, Function<class_4002, class_707<T>> factory) {
        pending.put(type, factory);
        flush();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void flush() {
        class_310 client = class_310.method_1551();
        class_702 particles = client == null ? null : client.field_1713;
        if (particles == null) return;
        for (Map.Entry<class_2396<?>, Function<class_4002, ? extends class_707<?>>> e : pending.entrySet()) {
            particles.hostRegisterFactory((class_2396) e.getKey(), (Function) e.getValue());
        }
        pending.clear();
    }
}
