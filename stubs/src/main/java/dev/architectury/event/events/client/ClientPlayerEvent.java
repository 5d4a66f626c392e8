// Stand-in for Architectury's ClientPlayerEvent: the host's client fires JOIN when the local player enters a world and QUIT when it leaves.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_746;
import org.jetbrains.annotations.Nullable;

public interface ClientPlayerEvent {
    Event<ClientPlayerJoin> CLIENT_PLAYER_JOIN = EventFactory.createLoop();
    Event<ClientPlayerQuit> CLIENT_PLAYER_QUIT = EventFactory.createLoop();

    @FunctionalInterface
    interface ClientPlayerJoin {
        void join(class_746 player);
    }

    @FunctionalInterface
    interface ClientPlayerQuit {
        void quit(@Nullable class_746 player);
    }
}
