package origins.goose;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Applies a flat movement-speed penalty while the player is standing on dry land.
 * The penalty is removed once the player leaves the ground, is in water or rain,
 * or is gliding with an elytra.
 */
public class LandSlowPower extends Power {

    /**
     * Added with ADD_VALUE, so it should be negative to slow the player. For example, -0.02
     * against a base speed of 0.1 gives 0.08.
     */
    private final double speedPenalty;

    public LandSlowPower(Identifier id, String name, String desc, double speedPenalty) {
        super(id, name, desc, false);
        this.speedPenalty = speedPenalty;
    }

    /**
     * Toggles the modifier only when the state changes, which avoids adding a duplicate id each
     * tick.
     */
    @Override
    public void tick(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;

        // Being in rain counts as not on dry land, as does any moment in the air, such as a jump.
        boolean onDryLand = player.onGround()
                && !player.isInWaterOrRain()
                && !player.isFallFlying();

        boolean applied = speed.getModifier(getId()) != null;

        if (onDryLand && !applied) {
            // A transient modifier is not saved, so it is re-added on the next tick after a
            // reload.
            speed.addTransientModifier(new AttributeModifier(
                    getId(),
                    speedPenalty,
                    AttributeModifier.Operation.ADD_VALUE
            ));
        } else if (!onDryLand && applied) {
            speed.removeModifier(getId());
        }
    }

    @Override
    public void onRemove(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.removeModifier(getId());
    }
}
