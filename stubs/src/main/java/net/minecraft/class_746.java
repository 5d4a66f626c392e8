// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player as the client sees it; it follows the integrated server's player each tick (place, turn, hurt and death timers) and reads health, effects and items from it.
package net.minecraft;

import java.util.Collection;

public class class_746 extends class_1657 {
    private class_3222 server;

    public class_746(class_638 world, class_3222 server) {
        super(world, server.hostName());
        this.server = server;
        hostSync();
    }

    public class_3222 hostServerPlayer() {
        return server;
    }

    public void hostBind(class_3222 server) {
        this.server = server;
    }

    /** Copies where the server player is and how it is turned, with the previous tick's values for interpolation. */
    public void hostSync() {
        class_3222 s = server;
        method_5826(s.method_5667());
        method_5814(s.method_23317(), s.method_23318(), s.method_23321());
        field_6014 = s.field_6014;
        field_6036 = s.field_6036;
        field_5969 = s.field_5969;
        field_6038 = s.field_6038;
        field_5971 = s.field_5971;
        field_5989 = s.field_5989;
        method_36456(s.method_36454());
        method_36457(s.method_36455());
        field_5982 = s.field_5982;
        field_6004 = s.field_6004;
        field_6283 = s.field_6283;
        field_6220 = s.field_6220;
        field_6241 = s.field_6241;
        field_6259 = s.field_6259;
        field_6235 = s.field_6235;
        field_6254 = s.field_6254;
        field_6213 = s.field_6213;
        field_6012 = s.field_6012;
        method_24830(s.method_24828());
        method_5648(s.method_5767());
        if (!hostGameMode().equals(s.hostGameMode())) {
            hostSetGameMode(s.hostGameMode());
        }
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        // The integrated server ticks the player; the client copy only follows it (hostSync).
    }

    @Override
    public float method_6032() {
        return server.method_6032();
    }

    @Override
    public float method_6063() {
        return server.method_6063();
    }

    @Override
    public boolean method_29504() {
        return server.method_29504();
    }

    @Override
    public boolean method_5805() {
        return server.method_5805();
    }

    @Override
    public boolean method_6059(class_6880<class_1291> effect) {
        return server.method_6059(effect);
    }

    @Override
    public class_1293 hostEffect(class_6880<class_1291> effect) {
        return server.hostEffect(effect);
    }

    @Override
    public Collection<class_1293> hostEffects() {
        return server.hostEffects();
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return server.method_6118(slot);
    }

    @Override
    public class_1661 method_31548() {
        return server.method_31548();
    }

    @Override
    public class_1796 method_7357() {
        return server.method_7357();
    }

    /** Asks the server to respawn the player, then follows the respawned player. */
    @Override
    public void method_7331() {
        server.method_7331();
        hostSync();
    }
}
