package origins.goose;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Questions the mixins and powers ask about a player's origin; a player with no origin has no powers. */
public final class PlayerOrigin {
    public static Origin getOrigin(Player player) {
        return OriginComponent.get(player).getOrigin();
    }

    /**
     * Matches subclasses too, so asking for TogglePower finds climbing, phase and phantom form.
     */
    public static boolean hasPower(Player player, Class<? extends Power> type) {
        Origin origin = getOrigin(player);
        return origin != null && origin.getPowers().stream().anyMatch(type::isInstance);
    }

    /**
     * Only SimpleTraitPower entries can match. Other power classes never count as a trait.
     */
    public static boolean hasTrait(ServerPlayer player, SimpleTraitPower.TraitType trait) {
        Origin origin = getOrigin(player);
        return origin != null && origin.getPowers().stream()
                .anyMatch(power -> power instanceof SimpleTraitPower traitPower && traitPower.hasTrait(trait));
    }

    /** Dolphin's Grace in water comes with the LIKE_WATER trait. */
    public static boolean hasWaterSpeedBoost(ServerPlayer player) {
        return hasTrait(player, SimpleTraitPower.TraitType.LIKE_WATER);
    }
}
