// Stand-in for Architectury's EntityEvent: LIVING_HURT, asked by the host's LivingEntity before damage applies (first interrupting result wins).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public interface EntityEvent {
    Event<LivingHurt> LIVING_HURT = EventFactory.createEventResult();

    interface LivingHurt {
        EventResult hurt(class_1309 entity, class_1282 source, float amount);
    }
}
