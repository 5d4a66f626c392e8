// Stand-in for Architectury's NetworkManager: payload types, codecs and receivers per side; sending encodes into a netty buffer, decodes it back, prints it and hands it to the other side's receiver (or a client's raw numbers to the server's).
package dev.architectury.networking;

import dev.architectury.utils.Env;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class NetworkManager {
    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable runnable);

        Env getEnvironment();
    }

    private record Channel<T extends class_8710>(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec,
                                                  NetworkReceiver<T> receiver) {}

    private static final Map<class_8710.class_9154<?>, Channel<?>> S2C = new HashMap<>();
    private static final Map<class_8710.class_9154<?>, Channel<?>> C2S = new HashMap<>();

    private NetworkManager() {}

    public static <T extends class_8710> void registerS2CPayloadType(class_8710.class_9154<T> type,
                                                                     class_9139<? super class_9129, T> codec) {
        S2C.putIfAbsent(type, new Channel<>(type, codec, null));
    }

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type,
                                                               class_9139<? super class_9129, T> codec,
                                                               NetworkReceiver<T> receiver) {
        (side == Side.S2C ? S2C : C2S).put(type, new Channel<>(type, codec, receiver));
    }

    /** True when this payload type is known for server-to-client traffic (a payload type or a client receiver). */
    public static boolean canPlayerReceive(class_3222 player, class_8710.class_9154<?> type) {
        // This only checks that the type is registered on this side, whereas Architectury asks
        // whether that player's client accepts the channel.
        return player != null && S2C.containsKey(type);
    }

    /** True when a server-side receiver is registered for the type and a server is running. */
    public static boolean canServerReceive(class_8710.class_9154<?> type) {
        // This checks the local registration and a running server, not the channels that a
        // connected server accepts as in Architectury.
        return C2S.containsKey(type) && host.Host.server != null;
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        Channel<?> channel = S2C.get(payload.method_56479());
        if (channel == null) {
            host.Out.print("error", "payload type not registered for S2C: " + idOf(payload));
            return;
        }
        // The payload is encoded and decoded in memory rather than sent over a connection, so the
        // receiver gets the decoded copy.
        class_8710 copy = roundTrip(channel, payload);
        host.Out.print("payload", idOf(payload) + " -> " + nameOf(player));
        class_310 client = localClient();
        // Only the player whose client runs in this same process receives anything, whereas
        // Architectury would send the packet over that player's connection.
        if (client == null || channel.receiver() == null || !isLocal(player, client.field_1724)) return;
        deliver(channel, copy, client.field_1724, Env.CLIENT);
    }

    public static void sendToServer(class_8710 payload) {
        Channel<?> channel = C2S.get(payload.method_56479());
        if (channel == null) {
            host.Out.print("error", "payload type not registered for C2S: " + idOf(payload));
            return;
        }
        class_8710 copy = roundTrip(channel, payload);
        host.Out.print("payload", idOf(payload) + " -> server");
        MinecraftServer server = host.Host.server;
        class_310 client = class_310.method_1551();
        if (server == null || client == null || client.field_1724 == null) return;
        for (class_3222 player : server.hostPlayers()) {
            if (isLocal(player, client.field_1724)) {
                deliver(channel, copy, player, Env.SERVER);
                return;
            }
        }
    }

    /** A client sending raw bytes: the numbers, written as VarInts, are decoded by the type's server codec and sent on. */
    @SuppressWarnings("unchecked")
    public static void hostSendRaw(String typeId, int... values) {
        Channel<?> channel = C2S.values().stream().filter(c -> String.valueOf(c.type().hostId()).equals(typeId)).findFirst().orElse(null);
        if (channel == null) {
            host.Out.print("error", "payload type not registered for C2S: " + typeId);
            return;
        }
        ByteBuf raw = Unpooled.buffer();
        try {
            class_9129 buf = hostBuffer(raw);
            for (int v : values) net.minecraft.class_9135.hostWriteVarInt(buf, v);
            sendToServer(((class_9139<class_9129, ? extends class_8710>) channel.codec()).hostDecode(buf));
        } finally {
            raw.release();
        }
    }

    /** The running client of single player (integrated server), or null on a dedicated server / without a client. */
    private static class_310 localClient() {
        if (host.Host.dedicated || host.Host.server == null) return null;
        class_310 client = class_310.method_1551();
        return client == null || client.field_1724 == null ? null : client;
    }

    private static boolean isLocal(class_1657 serverPlayer, class_1657 clientPlayer) {
        if (serverPlayer == null || clientPlayer == null) return false;
        return serverPlayer == clientPlayer || serverPlayer.method_5667().equals(clientPlayer.method_5667())
                || nameOf(serverPlayer).equals(nameOf(clientPlayer));
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> class_8710 roundTrip(Channel<T> channel, class_8710 payload) {
        ByteBuf raw = Unpooled.buffer();
        try {
            class_9129 buf = hostBuffer(raw);
            ((class_9139<class_9129, T>) channel.codec()).hostEncode(buf, (T) payload);
            T decoded = ((class_9139<class_9129, T>) channel.codec()).hostDecode(buf);
            if (buf.readableBytes() != 0) {
                throw new IllegalStateException("Payload " + idOf(payload) + " left " + buf.readableBytes() + " bytes unread");
            }
            return decoded;
        } finally {
            raw.release();
        }
    }

    private static class_9129 hostBuffer(ByteBuf raw) {
        return new class_9129(raw);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void deliver(Channel<T> channel, class_8710 payload, class_1657 player, Env env) {
        channel.receiver().receive((T) payload, new PacketContext() {
            @Override public class_1657 getPlayer() { return player; }
            // The task runs at once on the calling thread, whereas Architectury's queue hands it
            // to the game thread to run later.
            @Override public void queue(Runnable runnable) { runnable.run(); }
            @Override public Env getEnvironment() { return env; }
        });
    }

    private static String idOf(class_8710 payload) {
        return String.valueOf(payload.method_56479().hostId());
    }

    private static String nameOf(class_1657 player) {
        return player.method_5477().getString();
    }
}
