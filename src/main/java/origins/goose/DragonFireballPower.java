package origins.goose;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.hurtingprojectile.DragonFireball;

/**
 * Active: launches a dragon fireball along the player's look. Its lingering cloud hurts what stands in it, but
 * not the holder of this power (see LivingEntityMixin).
 */
public class DragonFireballPower extends Power {

    /**
     * It has no cooldown, so each press of the power key launches another fireball.
     */
    public DragonFireballPower(Identifier id, String name, String desc) {
        super(id, name, desc, true);
    }

    @Override
    public void use(ServerPlayer player) {
        // The player is passed as the fireball's owner, and its look angle as its direction.
        DragonFireball fireball = new DragonFireball(player.level(), player, player.getLookAngle());
        // Launched from just below eye level, as EnderTeleportPower's pearl is.
        fireball.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
        player.level().addFreshEntity(fireball);
    }
}
