package origins.goose;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/** Passive: the player glides with no elytra (see LivingEntityMixin). */
public class FlightPower extends Power {

    public FlightPower(Identifier id, String name, String desc) {
        super(id, name, desc, true);
    }

    /**
     * False for a player with no origin, and true for any origin holding a FlightPower.
     */
    public static boolean hasGlide(Player player) {
        return PlayerOrigin.hasPower(player, FlightPower.class);
    }
}
