// Stand-in for Minecraft's Entity; fire deals 1 damage every 20 ticks.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public double fallDistance;
    public int tickCount;
    public int invulnerableTime;
    protected boolean onGround;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private int remainingFireTicks;
    private int ticksFrozen;

    protected Entity(Level level) {
        this.level = level;
    }

    public void tick() {
        tickCount++;
        // Fire keeps burning in water here, unlike Minecraft, where water puts it out.
        if (remainingFireTicks > 0 && remainingFireTicks-- % 20 == 0) hurt(damageSources().onFire(), 1.0f);
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        // Eye height is fixed at 1.62 for every entity, while Minecraft takes it from the entity's
        // type and pose.
        return position.y + 1.62;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    /** Moves to the position, and into the level's entities when it is another level. */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot,
            boolean setCamera) {
        if (level != this.level) {
            this.level.entities.remove(this);
            level.addFreshEntity(this);
            this.level = level;
        }
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        // This always reports success, while Minecraft's teleport can fail.
        return true;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    public boolean isPassenger() {
        // This is always false here, so no entity rides another.
        return false;
    }

    public boolean isInWater() {
        return level.getBlockState(blockPosition()).is(Blocks.WATER);
    }

    public boolean isUnderWater() {
        return level.getBlockState(BlockPos.containing(position.x, getEyeY(), position.z)).is(Blocks.WATER);
    }

    public boolean isInWaterOrRain() {
        return isInWater() || level.isRaining() && level.canSeeSky(blockPosition());
    }

    public boolean isSwimming() {
        // This is derived from sprinting with eyes under water on each call, whereas Minecraft
        // keeps a swimming flag that its movement code updates.
        return sprinting && isUnderWater();
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticksFrozen) {
        this.ticksFrozen = ticksFrozen;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public void gameEvent(GameEvent event) {
        level.gameEvents.add(event);
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public final boolean hurt(DamageSource source, float amount) {
        return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }
}
