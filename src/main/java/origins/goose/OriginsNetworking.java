/*
 * Declares the three custom payloads, registers a codec for each in its direction and installs the
 * two server receivers. Choosing an origin and pressing the power key arrive from the client;
 * cooldown syncs go back to it. register must run once before any of these payloads moves, because
 * a second registration of the same types throws. The receivers pass their work to OriginRegistry,
 * OriginComponent and the powers.
 */
package origins.goose;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** The client's origin choice and power key, and the cooldowns the server tells the client about. */
public final class OriginsNetworking {

    /** The chosen origin's id, e.g. "origins_goose:voidwalker". */
    public record ChooseOriginPayload(String originId) implements CustomPacketPayload {
        /**
         * The type id lives under the mod namespace, origins_goose:choose_origin, and the client
         * must send under the same id.
         */
        public static final Type<ChooseOriginPayload> TYPE = new Type<>(OriginsMod.id("choose_origin"));

        @Override
        public Type<ChooseOriginPayload> type() {
            return TYPE;
        }
    }

    public record UsePowerPayload() implements CustomPacketPayload {
        public static final Type<UsePowerPayload> TYPE = new Type<>(OriginsMod.id("use_power"));

        @Override
        public Type<UsePowerPayload> type() {
            return TYPE;
        }
    }

    public record CooldownSyncPayload(String powerName, long cooldownMillis) implements CustomPacketPayload {
        public static final Type<CooldownSyncPayload> TYPE = new Type<>(OriginsMod.id("cooldown_sync"));

        @Override
        public Type<CooldownSyncPayload> type() {
            return TYPE;
        }
    }

    public static void register() {
        // The payload crosses the wire as one UTF-8 string, mapped to the record on decode and
        // read back through originId on encode.
        PayloadTypeRegistry.playC2S().register(ChooseOriginPayload.TYPE,
                ByteBufCodecs.STRING_UTF8.map(ChooseOriginPayload::new, ChooseOriginPayload::originId));
        // A unit codec writes no bytes, and every decode yields this same empty instance.
        PayloadTypeRegistry.playC2S().register(UsePowerPayload.TYPE, StreamCodec.unit(new UsePowerPayload()));
        // Fields are written as the name followed by a variable-length long, and are decoded in
        // that order into the constructor.
        PayloadTypeRegistry.playS2C().register(CooldownSyncPayload.TYPE, StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, CooldownSyncPayload::powerName,
                ByteBufCodecs.VAR_LONG, CooldownSyncPayload::cooldownMillis,
                CooldownSyncPayload::new));

        ServerPlayNetworking.registerGlobalReceiver(ChooseOriginPayload.TYPE, (payload, context) -> {
            // Looks up the full id string, so a client that sends only "voidwalker" is ignored.
            Origin origin = OriginRegistry.get(payload.originId());
            // An unknown id leaves the player's origin as it was.
            if (origin != null) OriginComponent.get(context.player()).setOrigin(context.player(), origin);
        });
        ServerPlayNetworking.registerGlobalReceiver(UsePowerPayload.TYPE, (payload, context) -> {
            // Reads the same OriginComponent that the choose receiver writes, so a press before
            // any choice returns at once.
            Origin origin = PlayerOrigin.getOrigin(context.player());
            if (origin == null) return;
            // Every power hears the key; only active powers override use.
            for (Power power : origin.getPowers()) power.use(context.player());
        });
    }

    /**
     * Takes the power's display name, for example "Ender Teleport", and a cooldown in
     * milliseconds. Only the server-to-client direction is registered for this payload.
     */
    public static void sendCooldownSync(ServerPlayer player, String powerName, long cooldownMillis) {
        ServerPlayNetworking.send(player, new CooldownSyncPayload(powerName, cooldownMillis));
    }
}
