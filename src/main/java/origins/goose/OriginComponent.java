package origins.goose;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** A player's origin, kept in memory only and keyed by player UUID, as EnderTeleportPower's cooldowns are. */
public class OriginComponent {
    private static final Map<UUID, OriginComponent> COMPONENTS = new HashMap<>();

    private Origin origin;

    /**
     * A read such as getOrigin also creates an entry, so every player asked about gets one.
     */
    public static OriginComponent get(Player player) {
        return COMPONENTS.computeIfAbsent(player.getUUID(), uuid -> new OriginComponent());
    }

    /** Null until the player has chosen an origin. */
    public Origin getOrigin() {
        return origin;
    }

    /** Every old power is removed before the new ones apply, so the old origin's modifiers are gone first. */
    public void setOrigin(ServerPlayer player, Origin origin) {
        // Choosing the current origin again removes each of its powers and then applies it again.
        if (this.origin != null) {
            for (Power power : this.origin.getPowers()) power.onRemove(player);
        }
        this.origin = origin;
        // origin must not be null here. The networking receiver checks that before calling.
        for (Power power : origin.getPowers()) power.onApply(player);
    }
}
