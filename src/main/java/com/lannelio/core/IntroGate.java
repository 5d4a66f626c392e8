package com.lannelio.core;

/** Decides when the opening sequence may be shown. */
public final class IntroGate {

    private IntroGate() {
    }

    /**
     * @param introSeen   the character has already sat through the opening sequence
     * @param singleplayer the world is singleplayer
     * @param serverHasMod the connected server runs the mod
     */
    public static boolean shouldOpen(boolean introSeen, boolean singleplayer, boolean serverHasMod) {
        // A seen intro never reopens, whatever the world or server.
        if (introSeen) {
            return false;
        }
        // On a server without the mod the sequence stays closed.
        return singleplayer || serverHasMod;
    }
}
