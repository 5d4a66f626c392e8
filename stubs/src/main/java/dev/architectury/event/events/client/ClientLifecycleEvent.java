// Stand-in for Architectury's ClientLifecycleEvent: CLIENT_SETUP is fired once by the host's client when it starts.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_310;

public interface ClientLifecycleEvent {
    Event<ClientState> CLIENT_SETUP = EventFactory.createLoop();

    @FunctionalInterface
    interface ClientState {
        void stateChanged(class_310 client);
    }
}
