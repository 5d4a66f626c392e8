package com.lannelio.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Bookkeeping of who is currently sitting through the opening sequence. */
public final class IntroGuard {

    /** How long a single intro can protect the player before it expires (90 s). */
    public static final long MAX_TICKS = 1800L;

    private final Map<UUID, Long> active = new HashMap<>();
    private final Set<UUID> used = new HashSet<>();

    /** Begins an intro. Returns false when the player already ran one, so it never reopens. */
    public boolean start(UUID player, long serverTick) {
        // used is cleared only by reset, so leaving and rejoining does not allow a second intro.
        if (!used.add(player)) {
            return false;
        }
        active.put(player, serverTick);
        return true;
    }

    /** Protects a player from the given tick, without the reopen rule. */
    public void grant(UUID player, long serverTick) {
        // grant skips the used set, so it protects without spending the player's one start.
        active.put(player, serverTick);
    }

    /** Ends an intro because the player finished it. */
    public void end(UUID player) {
        active.remove(player);
    }

    /** Forgets a player who left the server entirely. */
    public void forget(UUID player) {
        active.remove(player);
    }

    /** Whether the player is protected at this moment; expired entries are dropped. */
    public boolean isProtected(UUID player, long serverTick) {
        Long started = active.get(player);
        if (started == null) {
            return false;
        }
        // Expiry is inclusive: started at tick 100, protection ends at tick 1900. The entry is
        // then removed, so later checks also return false.
        if (serverTick - started >= MAX_TICKS) {
            active.remove(player);
            return false;
        }
        return true;
    }

    /** Empties everything, including the record of who already ran an intro. */
    public void reset() {
        active.clear();
        used.clear();
    }
}
