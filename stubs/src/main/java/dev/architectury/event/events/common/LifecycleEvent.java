// Stand-in for Architectury's LifecycleEvent: server start/stop hooks, fired by the host's MinecraftServer.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

/**
 * Architectury also defines level load, unload and save events here.
 */
public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTING = EventFactory.createLoop();
    Event<ServerState> SERVER_STARTED = EventFactory.createLoop();
    Event<ServerState> SERVER_STOPPING = EventFactory.createLoop();
    Event<ServerState> SERVER_STOPPED = EventFactory.createLoop();

    interface InstanceState<T> {
        void stateChanged(T instance);
    }

    interface ServerState extends InstanceState<MinecraftServer> {
    }
}
