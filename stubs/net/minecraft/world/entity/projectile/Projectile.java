// Stand-in for Minecraft's Projectile: flies each tick and calls onHit when its next step enters a solid block.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Projectile extends Entity {
    protected double gravity = 0.03;
    private Entity owner;

    protected Projectile(Level level) {
        super(level);
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /** Sets off along the rotation at the speed, carrying the shooter's motion; inaccuracy is not drawn. */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        Vec3 carried = shooter.getDeltaMovement();
        setDeltaMovement(Vec3.directionFromRotation(xRot, yRot).scale(speed)
                .add(carried.x, shooter.onGround() ? 0 : carried.y, carried.z));
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 next = position().add(getDeltaMovement());
        // Only blocks stop the flight here, and entities in the path are never hit.
        if (level().getBlockState(BlockPos.containing(next.x, next.y, next.z)).isSolid()) {
            onHit(new HitResult());
            return;
        }
        setPos(next.x, next.y, next.z);
        setDeltaMovement(getDeltaMovement().scale(0.99).add(0, -gravity, 0));
    }

    protected void onHit(HitResult result) {
    }
}
