// Stand-in for Architectury's ClientTickEvent: fired by the host's client (class_310) after each client tick.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_310;

public interface ClientTickEvent<T> {
    Event<Client> CLIENT_POST = EventFactory.createLoop();

    void tick(T instance);

    interface Client extends ClientTickEvent<class_310> {
    }
}
