// Stand-in for Fabric API's ServerPlayNetworking: only registered payload types pass.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(
            CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playC2S().require(type);
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        PayloadTypeRegistry.playS2C().require(payload.type());
        player.connection.send(payload);
    }

    /** Hands a payload from the player's client to its receiver; the stand-in connection calls this. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        // The handler runs at once on the calling thread, with a context holding only the player,
        // whereas Fabric's context also carries the server and a response sender.
        if (handler != null) handler.receive(payload, new Context(player));
    }
}
