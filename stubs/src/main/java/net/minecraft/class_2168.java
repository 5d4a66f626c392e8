// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command (player, entity or console), where, with which permission level; feedback goes to them.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    @Nullable
    private final class_1297 entity;
    private final class_243 pos;
    private final class_3218 world;
    private final int level;
    private final String name;
    private final float yaw;
    private final float pitch;
    private final boolean silent;

    public class_2168(MinecraftServer server, @Nullable class_1297 entity, class_243 pos, class_3218 world, int level,
            String name, float yaw, float pitch, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.pos = pos;
        this.world = world;
        this.level = level;
        this.name = name;
        this.yaw = yaw;
        this.pitch = pitch;
        this.silent = silent;
    }

    /** The source of a player's own commands (their permission level, their place). */
    public static class_2168 hostOf(class_3222 player) {
        MinecraftServer server = player.field_13995;
        return new class_2168(server, player, player.method_19538(), player.method_51469(), server.hostPermission(player),
                player.method_5477().getString(), player.method_36454(), player.method_36455(), false);
    }

    public boolean method_9259(int required) { return level >= required; }

    public int hostLevel() { return level; }

    public MinecraftServer method_9211() { return server; }

    public class_3218 method_9225() { return world; }

    public class_243 method_9222() { return pos; }

    @Nullable
    public class_1297 hostEntity() { return entity; }

    public float hostYaw() { return yaw; }

    public float hostPitch() { return pitch; }

    public String hostName() { return name; }

    @Nullable
    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public class_1297 hostEntityOrThrow() throws CommandSyntaxException {
        if (entity != null) return entity;
        throw new CommandSyntaxException("An entity is required to run this command here");
    }

    public class_2168 hostWithEntity(@Nullable class_1297 e) {
        return new class_2168(server, e, pos, world, level, e != null ? e.method_5477().getString() : name, yaw, pitch, silent);
    }

    public class_2168 hostWithPosition(class_243 p) {
        return new class_2168(server, entity, p, world, level, name, yaw, pitch, silent);
    }

    public class_2168 hostWithWorld(class_3218 w) {
        return new class_2168(server, entity, pos, w, level, name, yaw, pitch, silent);
    }

    public class_2168 hostWithRotation(float y, float p) {
        return new class_2168(server, entity, pos, world, level, name, y, p, silent);
    }

    public class_2168 hostSilent() {
        return new class_2168(server, entity, pos, world, level, name, yaw, pitch, true);
    }

    /** Feedback: to the player who ran it, or printed for the console. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // The broadcastToOps argument is ignored here, so operators never get a copy of the
        // feedback, unlike Minecraft, which also sends it to online operators when that flag is
        // set.
        if (silent || !world.method_8450().method_8355(class_1928.hostSEND_COMMAND_FEEDBACK)) return;
        method_45068(feedback.get());
    }

    public void method_9213(class_2561 message) {
        if (silent) return;
        if (entity instanceof class_3222 p) p.method_43496(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061));
        else host.Out.print("cmd", "error: " + message.getString());
    }

    public void method_45068(class_2561 message) {
        // Unlike Minecraft, this stub does not check the silent flag here, so a silent source
        // still receives the message.
        if (entity instanceof class_3222 p) p.method_43496(message);
        else if (entity == null) host.Out.print("cmd", message.getString());
    }
}
