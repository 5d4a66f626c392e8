// Stand-in for NeoForge's RegisterParticleProvidersEvent: posted on the mod bus by the host's launcher; each registration gives a particle type its factory on the client's particle manager.
package net.neoforged.neoforge.client.event;

import java.util.function.Function;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_4002;
import net.minecraft.class_707;
import net.neoforged.bus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    public RegisterParticleProvidersEvent() {}

    public <T extends class_2394> void registerSpriteSet(class_2396<T> type, Function<class_4002, class_707<T>> registration) {
        ParticleFactoryRegistry.getInstance().hostRegister(type, registration);
    }
}
