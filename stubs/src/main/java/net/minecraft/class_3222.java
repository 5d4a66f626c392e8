// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server; messages and packets print through host.Out.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        field_13995 = server;
        field_13987 = new class_3244(this);
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }
    public class_2985 method_14236() { return field_13995.method_3760().hostTracker(this); }
    public void method_43496(class_2561 message) { host.Out.print("chat", message.getString()); }

    /** Moves the player, into another world if need be. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        class_1937 old = method_37908();
        if (old != world) {
            if (old != null) old.hostRemoved(this);
            hostSetWorld(world);
            world.hostAddEntity(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }

    @Override
    public String toString() { return "ServerPlayer[" + hostName() + "]"; }
}
