// Stand-in for Fabric API's PayloadTypeRegistry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();

    private final Map<CustomPacketPayload.Type<?>, StreamCodec<?, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    /**
     * Fabric's register returns the registered type and codec; this stub returns nothing.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<?, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) throw new IllegalArgumentException(type.id() + " is already registered");
    }

    void require(CustomPacketPayload.Type<?> type) {
        if (!codecs.containsKey(type)) throw new IllegalArgumentException(type.id() + " is not registered");
    }
}
