// Stand-in for Architectury's ClientGuiEvent: RENDER_HUD is fired by the host's HUD (class_329) every frame after the vanilla HUD.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface ClientGuiEvent {
    Event<RenderHud> RENDER_HUD = EventFactory.createLoop();

    @FunctionalInterface
    interface RenderHud {
        void renderHud(class_332 graphics, class_9779 tickCounter);
    }
}
