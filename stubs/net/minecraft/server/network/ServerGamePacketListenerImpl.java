// Stand-in for Minecraft's ServerGamePacketListenerImpl: keeps what is sent, and hands on payloads.
package net.minecraft.server.network;

import java.util.*;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final List<Object> sent = new ArrayList<>();
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Object packet) {
        // Packets are only stored in order and never written to a network.
        sent.add(packet);
    }

    public void handleCustomPayload(CustomPacketPayload payload) {
        ServerPlayNetworking.receive(player, payload);
    }
}
