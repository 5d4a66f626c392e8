/*
 * Tracks intro protection per player in one shared guard, using the server tick as its clock. A
 * client-to-server payload starts or ends a player's intro. The living-hurt hook cancels damage
 * while the guard still protects that player. Quitting or server shutdown clears the guard's
 * records. Nothing takes effect until register() has run.
 */
package com.lannelio.server;

import com.lannelio.core.IntroGuard;
import com.lannelio.network.IntroStatePayload;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;

import net.minecraft.class_3222;

/**
 * Puts a short invulnerability window on whoever watches the intro.
 * The client sends state changes; damage is cancelled while the guard
 * still protects the player (see {@code IntroGuard} for the rules).
 */
public final class IntroProtection {

    /**
     * Static, so its records span every player and last until the server-stop reset.
     */
    private static final IntroGuard GUARD = new IntroGuard();

    private IntroProtection() {}

    /** Gives a player its protection window. */
    public static void grant(class_3222 player) {
        GUARD.grant(player.method_5667(), player.field_13995.method_3780());
    }

    public static void register() {
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, IntroStatePayload.TYPE,
                IntroStatePayload.STREAM_CODEC, (payload, context) -> {
                    // Queued so the guard is only touched on the server thread, not on the thread
                    // that delivered the payload.
                    context.queue(() -> {
                        if (context.getPlayer() instanceof class_3222 player) {
                            long now = player.field_13995.method_3780();
                            if (payload.started()) {
                                GUARD.start(player.method_5667(), now);
                            } else {
                                GUARD.end(player.method_5667());
                            }
                        }
                    });
                });

        EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
            if (entity instanceof class_3222 player
                    && GUARD.isProtected(player.method_5667(), player.field_13995.method_3780())) {
                // interruptFalse cancels the hurt event, so the damage is not applied.
                return EventResult.interruptFalse();
            }
            return EventResult.pass();
        });

        // Clearing on quit and on stop keeps the static guard from carrying entries into later
        // sessions.
        PlayerEvent.PLAYER_QUIT.register(player -> GUARD.forget(player.method_5667()));
        LifecycleEvent.SERVER_STOPPED.register(server -> GUARD.reset());
    }
}
