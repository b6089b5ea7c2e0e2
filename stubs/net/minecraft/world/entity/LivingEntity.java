// Stand-in for Minecraft's LivingEntity; its tick reaches each mixin target in the game's order.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps health, attributes, effects and item use in plain fields, with no synchronisation, armor
 * or AI.
 */
public abstract class LivingEntity extends Entity {
    protected int fallFlyTicks;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private float health;
    private boolean fallFlying;
    private boolean sleeping;

    protected LivingEntity(Level level) {
        super(level);
        // Registers only max health and movement speed, where the game's living entities carry
        // many more, such as armor.
        for (Holder<Attribute> attribute : List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED)) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        health = getMaxHealth();
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
        if (!useItem.isEmpty() && --useItemRemaining == 0) completeUsingItem();
        fallFlyTicks = fallFlying ? fallFlyTicks + 1 : 0;
        if (fallFlying) updateFallFlying();
        travel(Vec3.ZERO);
    }

    /** Applies the motion and input, then gravity and drag; in water both are weaker. */
    public void travel(Vec3 input) {
        Vec3 motion = getDeltaMovement().add(input);
        if (onClimbable()) motion = new Vec3(motion.x, Math.max(motion.y, -0.15), motion.z);
        move(motion);
        boolean water = isInWater();
        Vec3 after = getDeltaMovement();
        setDeltaMovement(after.x * (water ? 0.8 : 0.91), after.y * 0.98 - (water ? 0.02 : 0.08), after.z * (water ? 0.8 : 0.91));
    }

    /** Landing on a solid block ends the fall and calls causeFallDamage. */
    public void move(Vec3 motion) {
        Vec3 next = position().add(motion);
        onGround = motion.y <= 0 && level().getBlockState(BlockPos.containing(next.x, next.y, next.z)).isSolid();
        setPos(next.x, onGround ? Math.floor(next.y) + 1 : next.y, next.z);
        if (onGround) {
            setDeltaMovement(motion.x, 0, motion.z);
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0f, damageSources().fall());
            resetFallDistance();
        } else if (motion.y < 0) {
            fallDistance -= motion.y;
        }
        if (isInWater()) resetFallDistance();
    }

    /** A fall of more than 3 blocks hurts: a 10-block fall deals 7. */
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0) * damageMultiplier);
        return damage > 0 && hurt(source, damage);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Takes the full amount, with no armor, resistance, invulnerability time or death
        // handling, unlike the game.
        if (amount <= 0 || health <= 0) return false;
        setHealth(health - amount);
        return true;
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any effect of the same kind outright, where the game merges the two and keeps
        // the stronger or longer one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    /** Nothing is worn. */
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return ItemStack.EMPTY;
    }

    /** Starts eating or drinking; the item is finished 32 ticks later. */
    public void startUsingItem(ItemStack stack) {
        useItem = stack;
        // Every item takes 32 ticks here, whatever the game's use time for it is.
        useItemRemaining = 32;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    protected void completeUsingItem() {
        if (this instanceof Player player && useItem.has(DataComponents.FOOD)) {
            player.getFoodData().eat(useItem.getItem().nutrition(), useItem.getItem().saturationModifier());
        }
        // The eaten stack is not shrunk, unlike in the game.
        useItem = ItemStack.EMPTY;
    }

    /** The stand-in world has no ladders or vines. */
    public boolean onClimbable() {
        return false;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void startSleeping(BlockPos pos) {
        sleeping = true;
    }

    public void stopSleeping() {
        sleeping = false;
    }

    public static boolean canGlideUsing(ItemStack stack, EquipmentSlot slot) {
        return slot == EquipmentSlot.CHEST && stack.getItem() == Items.ELYTRA;
    }

    protected boolean canGlide() {
        return !onGround() && !isPassenger() && !hasEffect(MobEffects.LEVITATION) && wearsGlider();
    }

    private boolean wearsGlider() {
        return EquipmentSlot.VALUES.stream().anyMatch(slot -> canGlideUsing(getItemBySlot(slot), slot));
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void startFallFlying() {
        fallFlying = true;
    }

    public void stopFallFlying() {
        fallFlying = false;
    }

    /** Gliding slowly keeps no more than 1 block of fall. */
    public void checkFallDistanceAccumulation() {
        if (getDeltaMovement().y > -0.5 && fallDistance > 1.0) fallDistance = 1.0;
    }

    /** Gliding needs a glider worn: with none, the flight ends. */
    protected void updateFallFlying() {
        checkFallDistanceAccumulation();
        if (!canGlide() || !wearsGlider()) {
            stopFallFlying();
        } else if ((fallFlyTicks + 1) % 10 == 0) {
            gameEvent(GameEvent.ELYTRA_GLIDE);
        }
    }
}
