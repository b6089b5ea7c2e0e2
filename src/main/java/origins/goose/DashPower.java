package origins.goose;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Active: launches the player along its look and opens a charge window, during which an attack hits harder
 * and knocks the target away (see PlayerEntityMixin).
 */
public class DashPower extends Power {

    /** Keyed by player UUID, as EnderTeleportPower's cooldowns are. */
    private static final Map<UUID, Long> CHARGE_UNTIL = new HashMap<>();

    public DashPower(Identifier id, String name, String desc) {
        super(id, name, desc, true);
    }

    /**
     * A dash during a charge restarts the one-second window, since put overwrites the old end.
     */
    @Override
    public void use(ServerPlayer player) {
        // 1.5 blocks a tick along the look: looking level, that is 1.5 straight ahead and nothing upward.
        player.setDeltaMovement(player.getLookAngle().scale(1.5));
        // The client owns player motion, so the launch is sent or it would not happen.
        player.connection.send(new ClientboundSetEntityMotionPacket(player));
        // The charge lasts one second from the dash.
        CHARGE_UNTIL.put(player.getUUID(), System.currentTimeMillis() + 1000L);
    }

    /**
     * A player who never dashed gets 0, so never charging. A dash at 5000 ms charges until 5999
     * ms.
     */
    public static boolean isCharging(UUID uuid) {
        return System.currentTimeMillis() < CHARGE_UNTIL.getOrDefault(uuid, 0L);
    }
}
