// Stand-in for Minecraft's DragonFireball: flies straight and leaves a lingering cloud where it hits.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class DragonFireball extends Projectile {
    public DragonFireball(Level level, LivingEntity owner, Vec3 movement) {
        super(level);
        setOwner(owner);
        setPos(owner.getX(), owner.getY(), owner.getZ());
        setDeltaMovement(movement);
        gravity = 0;
    }

    @Override
    protected void onHit(HitResult result) {
        // The cloud gets no effect, radius or duration, unlike the game's, which harms whoever
        // stands in it.
        AreaEffectCloud cloud = new AreaEffectCloud(level(), getX(), getY(), getZ());
        cloud.setOwner((LivingEntity) getOwner());
        level().addFreshEntity(cloud);
        discard();
    }
}
