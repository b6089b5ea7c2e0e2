/*
 * Adds origin powers and traits to every living entity's gliding, fall damage, damage handling,
 * healing, eating, climbing, per-tick update and movement, and acts only when the entity is a
 * player (mostly a server player) whose origin has the matching power or trait. Damage passes
 * through three hooks on hurtServer: a HEAD inject that cancels damage the player is immune to, a
 * parameter rewrite that scales the amount, and a TAIL inject that applies the attacking player's
 * on-hit traits. Each server tick rebuilds a map of wanted status effects from the traits and
 * reconciles it against a fixed list of managed effects. Instances that are ambient with particles
 * off mark trait ownership, so the code can tell them apart from effects it did not add. Several
 * hooks swallow exceptions and fall back to the vanilla result.
 */
package origins.goose.mixin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import origins.goose.ClimbingPower;
import origins.goose.DietHandler;
import origins.goose.DragonFireballPower;
import origins.goose.EnderTeleportPower;
import origins.goose.FireImmunityPower;
import origins.goose.FlightPower;
import origins.goose.Origin;
import origins.goose.OriginComponent;
import origins.goose.PhantomFormPower;
import origins.goose.PhasePower;
import origins.goose.PlayerOrigin;
import origins.goose.Power;
import origins.goose.SimpleTraitPower;

/**
 * Origin traits that need hooks into LivingEntity's gliding, damage, healing,
 * eating, climbing, tick cycle, and movement.
 * Higher jump is handled via the Jump Boost status effect.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Vanilla glide tick counter, read by itemlessGlideTick to emit a glide game event every tenth
     * tick.
     */
    @Shadow protected int fallFlyTicks;

    /**
     * Calls into the target method, so the wingedGlide injection below also applies when it is
     * called from itemlessGlideTick.
     */
    @Shadow protected abstract boolean canGlide();

    // ========== No-item gliding for origins with glide powers ==========
    @Inject(method = "canGlide", at = @At("HEAD"), cancellable = true)
    private void macesOrigins$wingedGlide(CallbackInfoReturnable<Boolean> cir) {
        // Casting through Object is how a mixin reaches the instance it is merged into.
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player)) return;
        // Returning without setting a value leaves the vanilla answer, so an entity that is
        // grounded, riding or levitating never glides through an origin.
        if (self.onGround() || self.isPassenger() || self.hasEffect(MobEffects.LEVITATION)) return;
        // If a power lookup throws, the vanilla answer stands.
        try {
            if (FlightPower.hasGlide(player) || PhantomFormPower.glidesAs(player))
                cir.setReturnValue(true);
        } catch (Exception ignored) {}
    }

    /**
     * Takes over the glide tick only when no worn item can glide and the origin grants gliding; in
     * every other case the method returns without cancelling and vanilla runs.
     */
    @Inject(method = "updateFallFlying", at = @At("HEAD"), cancellable = true)
    private void macesOrigins$itemlessGlideTick(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player)) return;
        // keep vanilla behavior when equipped gear allows gliding
        for (EquipmentSlot slot : EquipmentSlot.VALUES) {
            // Any slot holding glider gear hands the whole tick back to vanilla, even when the
            // origin could also glide.
            if (LivingEntity.canGlideUsing(self.getItemBySlot(slot), slot)) return;
        }
        boolean originGlide;
        // A failure in the power lookup leaves vanilla in charge, as if the origin had no glide.
        try {
            originGlide = FlightPower.hasGlide(player) || PhantomFormPower.glidesAs(player);
        } catch (Exception ignored) { return; }
        if (!originGlide) return;

        self.checkFallDistanceAccumulation();
        // Only the server ends the glide or emits events; the client just skips the vanilla body.
        if (!self.level().isClientSide()) {
            // This goes through wingedGlide, so landing, mounting or levitation ends an origin
            // glide.
            if (!this.canGlide()) {
                self.stopFallFlying();
            } else if ((this.fallFlyTicks + 1) % 10 == 0) {
                self.gameEvent(GameEvent.ELYTRA_GLIDE);
            }
        }
        // Cancelling skips the vanilla body, which would otherwise test for glider gear that this
        // player lacks.
        ci.cancel();
    }

    @Inject(method = "causeFallDamage", at = @At("HEAD"), cancellable = true)
    private void onCauseFallDamage(double fallDistance, float damageMultiplier, DamageSource source,
                                   CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Only server players are handled, because the bounce has to send a motion packet over
        // their connection.
        if (!(self instanceof ServerPlayer player)) return;

        // A bouncy origin never takes fall damage from this path; the bounce itself needs more
        // than 2 blocks of fall and no sneaking.
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.BOUNCY)) {
            // cancel all fall damage for bouncy origins
            // bounce player back up when falling from heights > 2 blocks and not sneaking
            if (fallDistance > 2 && !player.isShiftKeyDown()) {
                var vel = player.getDeltaMovement();
                // Rebound speed grows with the square root of the fall. A 9-block fall gives 0.33
                // × 3 = 0.99, and a 25-block fall gives 1.65, which is capped to 1.5; the cap
                // starts at about 20.7 blocks.
                double vy = Math.min(1.5, 0.33 * Math.sqrt(fallDistance));
                player.setDeltaMovement(vel.x, vy, vel.z);
                // The client moves its own player, so the new velocity must be sent to it or the
                // bounce would not show up.
                player.connection.send(new ClientboundSetEntityMotionPacket(player));
                // Clears the fall so the rebound's landing counts only the distance fallen after
                // the bounce.
                player.resetFallDistance();
            }
            // Returning false reports that no damage was dealt and skips the vanilla fall damage.
            cir.setReturnValue(false);
        }
    }

    /**
     * Immunity checks run in order, and the first match cancels the hit with a false result;
     * thorns reflection sits before them, so an attacker is still hurt even when the hit is then
     * cancelled.
     */
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void onDamage(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof ServerPlayer player)) return;

        // Dragon fireball power: area effect cloud damage is ignored
        if (source.getDirectEntity() instanceof AreaEffectCloud
                && PlayerOrigin.hasPower(player, DragonFireballPower.class)) {
            // Lingering clouds, including dragon breath, cannot hurt a player who has the dragon
            // fireball power.
            cir.setReturnValue(false);
            return;
        }

        // Thorns: reflect 1 heart back
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.THORNS)
                && !source.is(DamageTypes.THORNS)
                && source.getEntity() instanceof LivingEntity attacker
                && attacker != player
                && source.getDirectEntity() == source.getEntity()) {
            // Deals 2 damage, one heart. The thorns source keeps a thorns-trait attacker from
            // reflecting it back, and the direct-entity test leaves out projectile hits.
            attacker.hurtServer(level, player.damageSources().thorns(player), 2.0f);
        }

        // Effect immunity: blocks magic damage
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.EFFECT_IMMUNE)) {
            // Only the plain magic type is blocked; other effect-based damage types go through.
            if (source.is(DamageTypes.MAGIC)) {
                cir.setReturnValue(false);
                return;
            }
        }

        // Phasing: fall, in-wall, drowning and generic damage pass through
        if (PhasePower.isPhasing(player.getUUID())) {
            // Phasing state is looked up by UUID, so it stays with the player across entity
            // instances.
            if (source.is(DamageTypes.FALL) || source.is(DamageTypes.IN_WALL)
                    || source.is(DamageTypes.DROWN) || source.is(DamageTypes.GENERIC)) {
                cir.setReturnValue(false);
                return;
            }
        }

        // Fire immunity
        if (PlayerOrigin.hasPower(player, FireImmunityPower.class)) {
            // The fire tag covers several fire damage types at once.
            if (source.is(DamageTypeTags.IS_FIRE)) {
                cir.setReturnValue(false);
                return;
            }
        }

        // Ender teleport power: no fall damage
        if (source.is(DamageTypes.FALL) && PlayerOrigin.hasPower(player, EnderTeleportPower.class)) {
            cir.setReturnValue(false);
            return;
        }

        // No Fall Damage trait
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.NO_FALL_DAMAGE)
                && source.is(DamageTypes.FALL)) {
            cir.setReturnValue(false);
            return;
        }

        // Bouncy: cancel fall damage as a fallback
        // (primary cancellation is in causeFallDamage)
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.BOUNCY)
                && source.is(DamageTypes.FALL)) {
            cir.setReturnValue(false);
            return;
        }
    }

    // Amplify incoming damage for fire weakness, brittle bones, revenge from gods
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true)
    private float macesOrigins$amplifyDamage(float amount, ServerLevel level, DamageSource source) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof ServerPlayer player)) return amount;
        try {
            if (source.is(DamageTypeTags.IS_FIRE)
                    && PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.FIRE_WEAKNESS)) {
                amount *= 2.0f;
            }
            if ((source.is(DamageTypes.FALL) || source.is(DamageTypes.FLY_INTO_WALL))
                    && PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.BRITTLE_BONES)) {
                amount *= 1.5f;
            }
            // Revenge from Gods: +4 hearts from Wither, Ender Dragon, or Warden
            if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.REVENGE_FROM_GODS)) {
                var attacker = source.getEntity();
                if (attacker instanceof WitherBoss || attacker instanceof EnderDragon || attacker instanceof Warden) {
                    amount += 8.0f; // +4 hearts = 8 damage
                }
            }
        } catch (Exception ignored) {}
        return amount;
    }

    /**
     * Runs at HEAD, before vanilla applies the food, so getUseItem still returns the stack being
     * eaten and food values are read before the meal counts.
     */
    @Inject(method = "completeUsingItem", at = @At("HEAD"))
    private void onEatFood(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof ServerPlayer player)) return;
        // completeUsingItem also runs for items that are not food; the raw meat list and the FOOD
        // component check keep the bonuses to food.
        ItemStack stack = self.getUseItem();
        Item item = stack.getItem();

        // Raw meat buff: extra food and saturation from raw meat and fish
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.RAW_MEAT_BUFF)
                && (item == Items.BEEF || item == Items.PORKCHOP || item == Items.CHICKEN
                        || item == Items.MUTTON || item == Items.RABBIT || item == Items.COD
                        || item == Items.SALMON || item == Items.TROPICAL_FISH || item == Items.PUFFERFISH)) {
            // Adds 3 food points plus saturation from the 0.5 modifier, on top of the meat's own
            // value.
            player.getFoodData().eat(3, 0.5f);
        }

        // Plant saturation: bonus saturation from non-meat food, capped at the food level
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.PLANT_SATURATION)
                && !DietHandler.isMeat(item)
                && stack.has(DataComponents.FOOD)) {
            FoodData fd = player.getFoodData();
            // Adds 2 saturation but never more than the food level read before this meal; with
            // saturation 5 and food 6 the result is min(7, 6) = 6.
            fd.setSaturation(Math.min(fd.getSaturationLevel() + 2.0f, fd.getFoodLevel()));
        }
    }

    // Large Appetite: each point healed costs +0.5 hunger exhaustion
    @Inject(method = "heal", at = @At("HEAD"))
    private void macesOrigins$healHunger(float amount, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof ServerPlayer player)) return;
        // Heals of zero or less, and heals at full health, cost nothing.
        if (amount <= 0 || player.getHealth() >= player.getMaxHealth()) return;
        try {
            if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.LARGE_APPETITE)) {
                // Charges only for health actually restored: at 18/20 a heal of 4 restores 2 and
                // adds 1.0 exhaustion.
                float reallyHealed = Math.min(amount, player.getMaxHealth() - player.getHealth());
                player.causeFoodExhaustion(0.5f * reallyHealed);
            }
        } catch (Exception ignored) {}
    }

    // On-hit traits of an attacking player
    @Inject(method = "hurtServer", at = @At("TAIL"))
    private void onDamageTail(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Keyed on the attacker, so it applies to any victim, player or mob.
        if (!(source.getEntity() instanceof ServerPlayer attacker)) return;
        LivingEntity victim = (LivingEntity) (Object) this;

        if (PlayerOrigin.hasTrait(attacker, SimpleTraitPower.TraitType.POISON_TOUCH)
                && (source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK))) {
            victim.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0, false, true, true));
        }

        // Freeze touch: only on falling (critical) hits
        if (PlayerOrigin.hasTrait(attacker, SimpleTraitPower.TraitType.FREEZE_TOUCH)
                && (source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK))
                && attacker.fallDistance > 0.0 && !attacker.onGround() && !attacker.onClimbable()
                && !attacker.isInWater() && !attacker.hasEffect(MobEffects.BLINDNESS)) {
            // Slowness II for 3 s, plus 100 extra frozen ticks added to whatever the victim
            // already has.
            victim.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 1, false, true, true));
            victim.setTicksFrozen(victim.getTicksFrozen() + 100);
        }

        if (PlayerOrigin.hasTrait(attacker, SimpleTraitPower.TraitType.LIFE_STEAL)
                && (source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK))
                && attacker.getHealth() < attacker.getMaxHealth()) {
            // Heals half a heart per melee hit. This goes through healHunger, so an origin that
            // also has large appetite pays exhaustion for it.
            attacker.heal(1.0f);
        }

        if (PlayerOrigin.hasTrait(attacker, SimpleTraitPower.TraitType.HUNGER_TOUCH)
                && (source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK))) {
            // Hunger II for 200 ticks (10 s).
            victim.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200, 1, false, true, true));
        }

        if (PlayerOrigin.hasTrait(attacker, SimpleTraitPower.TraitType.IGNITE_TOUCH)
                && (source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK))) {
            // Sets the victim on fire for 4 seconds.
            victim.igniteForSeconds(4.0f);
        }

        if (PlayerOrigin.hasTrait(attacker, SimpleTraitPower.TraitType.BLOOD_FEED)
                && (source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK))) {
            // Feeds the attacker 1 food point plus a little saturation per melee hit.
            attacker.getFoodData().eat(1, 0.5f);
        }
    }

    // Climbing power: walls count as climbable while the power is active
    @Inject(method = "onClimbable", at = @At("HEAD"), cancellable = true)
    private void onIsClimbing(CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player)) return;
        try {
            // Reads the origin directly from its component, so this also runs for client players
            // and decides climbing on both sides.
            Origin origin = OriginComponent.get(player).getOrigin();
            if (origin == null) return;
            boolean hasClimbing = false;
            boolean climbActive = false;
            // Only the first climbing power counts; its active state is looked up by the player's
            // UUID.
            for (Power power : origin.getPowers()) {
                if (power instanceof ClimbingPower) {
                    hasClimbing = true;
                    climbActive = ClimbingPower.isClimbingActive(player.getUUID());
                    break;
                }
            }
            // A grounded player walks normally, so walls only count as climbable once off the
            // ground.
            if (!hasClimbing || !climbActive || player.onGround()) return;

            // any solid block beside the feet or head
            BlockPos pos = player.blockPosition();
            // The four horizontal neighbours at foot level and at head level, eight blocks in all.
            BlockPos[] adjacent = {pos.north(), pos.south(), pos.east(), pos.west(), pos.above().north(),
                    pos.above().south(), pos.above().east(), pos.above().west()};
            for (BlockPos check : adjacent) {
                BlockState state = player.level().getBlockState(check);
                // A non-empty collision shape is needed, so blocks the player can pass through,
                // such as grass, do not count.
                if (!state.isAir() && !state.getCollisionShape(player.level(), check).isEmpty()) {
                    cir.setReturnValue(true);
                    return;
                }
            }
        } catch (Exception ignored) {}
    }

    // Effects kept up by traits in onTick; their ambient instances are removed once no trait wants them
    @Unique
    private static final List<Holder<MobEffect>> MACES_MANAGED_EFFECTS = List.of(MobEffects.JUMP_BOOST,
            MobEffects.WEAKNESS, MobEffects.SLOWNESS, MobEffects.STRENGTH, MobEffects.SPEED, MobEffects.GLOWING);

    // Records a wanted effect as {amplifier, showIcon}, keeping the highest amplifier
    @Unique
    private static void macesOrigins$desire(Map<Holder<MobEffect>, int[]> map, Holder<MobEffect> effect, int amplifier,
                                            boolean showIcon) {
        // With two requests for the same effect, the higher amplifier wins; at equal amplifiers
        // the first request, and its icon flag, stays.
        int[] existing = map.get(effect);
        if (existing == null || amplifier > existing[0]) {
            map.put(effect, new int[]{amplifier, showIcon ? 1 : 0});
        }
    }

    /**
     * Runs after the vanilla tick, on the server only. First the one-off trait actions, then the
     * maintained-effect reconcile, dolphin's grace and effect-immunity clearing. The wanted map is
     * rebuilt every tick, so ownership between ticks is carried only by the ambient, particle-free
     * effect instances.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof ServerPlayer player)) return;
        Origin origin = PlayerOrigin.getOrigin(player);
        if (origin == null) return;

        // Clearing fall distance while climbing keeps a long climb from turning into a damaging
        // fall when the player lets go.
        if (PlayerOrigin.hasPower(player, ClimbingPower.class) && ClimbingPower.isClimbingActive(player.getUUID())
                && player.onClimbable()) {
            player.resetFallDistance();
        }

        // Every 80 ticks (4 s) adds 1.0 exhaustion, on top of the extra cost charged on healing.
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.LARGE_APPETITE) && player.tickCount % 80 == 0) {
            player.getFoodData().addExhaustion(1.0f);
        }

        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.FRESH_AIR_SLEEP) && player.isSleeping()
                && player.blockPosition().getY() < 86) {
            player.stopSleeping();
            player.sendSystemMessage(Component.literal("\u00a7cYou need to sleep at a higher altitude (Y >= 86)!"),
                    true);
        }

        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.HOTBLOODED)) {
            // Poison and hunger are stripped every tick, so they never last past the tick they
            // were applied in.
            player.removeEffect(MobEffects.POISON);
            player.removeEffect(MobEffects.HUNGER);
        }

        // Sun healing: half a heart every 10s in daylight under open sky
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.SUN_HEALING)) {
            // Day is clock ticks 0 to 12785 within each 24000-tick day.
            long sunTime = player.level().getOverworldClockTime() % 24000L;
            // Every 200 ticks (10 s) heals 1.0, but only in daylight, under open sky and when
            // below max health.
            if (player.tickCount % 200 == 0 && sunTime >= 0L && sunTime < 12786L
                    && player.level().canSeeSky(player.blockPosition())
                    && player.getHealth() < player.getMaxHealth()) {
                player.heal(1.0f);
            }
        }

        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.FREEZE_IMMUNE) && player.getTicksFrozen() > 0) {
            // Resetting each tick keeps powder snow from building up freezing.
            player.setTicksFrozen(0);
        }

        Map<Holder<MobEffect>, int[]> maintained = new HashMap<>();
        long dayTime = player.level().getOverworldClockTime() % 24000L;
        // Same day window as sun healing; it is computed once and shared by the day and night
        // traits below.
        boolean isDay = dayTime >= 0L && dayTime < 12786L;
        boolean skyAbove = player.level().canSeeSky(player.blockPosition());
        boolean inNether = player.level().dimension() == Level.NETHER;

        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.HIGH_JUMP)) {
            macesOrigins$desire(maintained, MobEffects.JUMP_BOOST, 1, false);
        }
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.STRONG_ANKLES) && player.isSprinting()
                && player.onGround()) {
            macesOrigins$desire(maintained, MobEffects.JUMP_BOOST, 0, false);
        }
        // Claustrophobia: a block two above the feet counts as cramped
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.CLAUSTROPHOBIA)) {
            BlockPos above = player.blockPosition().above(2);
            // Any non-air block two above the feet counts, even one without collision.
            boolean cramped = !player.level().getBlockState(above).isAir();
            if (cramped) {
                macesOrigins$desire(maintained, MobEffects.WEAKNESS, 0, true);
                macesOrigins$desire(maintained, MobEffects.SLOWNESS, 0, true);
            }
        }
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.NIGHT_STRENGTH) && !isDay) {
            macesOrigins$desire(maintained, MobEffects.STRENGTH, 0, true);
        }
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.SWIM_WEAKNESS) && player.isInWater()) {
            macesOrigins$desire(maintained, MobEffects.SLOWNESS, 1, true);
        }
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.GLOWING)) {
            macesOrigins$desire(maintained, MobEffects.GLOWING, 0, false);
        }
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.LOW_HEALTH_RAGE)) {
            // With 20 max health the rage starts at 10 health or less.
            boolean raging = player.getHealth() <= player.getMaxHealth() * 0.5f;
            if (raging) {
                macesOrigins$desire(maintained, MobEffects.STRENGTH, 0, true);
                macesOrigins$desire(maintained, MobEffects.SPEED, 0, true);
            }
        }
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.WELL_FED_SPEED)
                && player.getFoodData().getFoodLevel() >= 14) {
            macesOrigins$desire(maintained, MobEffects.SPEED, 0, true);
        }
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.SUN_WEAKNESS)) {
            // Rain counts as cover even under open sky.
            boolean exposed = isDay && !player.level().isRaining() && skyAbove;
            if (exposed) {
                macesOrigins$desire(maintained, MobEffects.WEAKNESS, 0, true);
                macesOrigins$desire(maintained, MobEffects.SLOWNESS, 0, true);
            }
        }
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.DAY_STRENGTH)
                && (inNether || isDay && skyAbove)) {
            macesOrigins$desire(maintained, MobEffects.STRENGTH, 0, true);
        }
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.GROUND_WEAKNESS) && player.onGround()
                && !player.isFallFlying()) {
            macesOrigins$desire(maintained, MobEffects.WEAKNESS, 0, false);
        }

        // Refresh wanted effects as ambient instances; non-ambient (e.g. potion) instances are left alone
        for (Holder<MobEffect> effect : MACES_MANAGED_EFFECTS) {
            // Effects on the managed list that no trait wants fall through to the removal branch.
            int[] want = maintained.get(effect);
            MobEffectInstance current = player.getEffect(effect);
            if (want != null) {
                // Leaves alone effects this code did not add: non-ambient or visible instances. It
                // also leaves its own instance alone while it has more than 210 ticks left at the
                // wanted level, so it refreshes about every 1200 ticks instead of every tick.
                if (current != null && (!current.isAmbient() || current.isVisible()
                        || current.getDuration() > 210 && current.getAmplifier() == want[0])) {
                    continue;
                }
                // A lower level would stay hidden behind the current one, e.g. Slowness I behind Slowness II.
                if (current != null && current.getAmplifier() > want[0]) player.removeEffect(effect);
                // Ambient flag true with particles off marks the instance as trait-owned; the removal branch below
                // relies on it. Particles are off and the icon follows the showIcon flag stored by
                // desire.
                player.addEffect(new MobEffectInstance(effect, 1410, want[0], true, false, want[1] == 1));
                // Skips the removal check, since this effect is wanted.
                continue;
            }
            // No trait wants this effect this tick, so only our own ambient instance is dropped
            // and a potion or beacon of the same effect survives.
            if (current != null && current.isAmbient() && !current.isVisible()) {
                // Once the trait's condition stops holding, such as leaving water or the sun, the
                // effect disappears on the next tick instead of running out its 1410 ticks.
                player.removeEffect(effect);
            }
        }

        // Same refresh scheme as the loop above, but here any ambient instance, visible or not, is
        // treated as owned.
        if (PlayerOrigin.hasWaterSpeedBoost(player)) {
            MobEffectInstance grace = player.getEffect(MobEffects.DOLPHINS_GRACE);
            boolean swimming = player.isSwimming() || player.isUnderWater();
            if (swimming) {
                // Adds grace when it is missing, and refreshes an ambient instance once it has 210
                // ticks or fewer left.
                if (grace == null || grace.isAmbient() && grace.getDuration() <= 210) {
                    player.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 1410, 0, true, false, true));
                }
            } else if (grace != null && grace.isAmbient()) {
                // Leaving the water drops the ambient grace at once.
                player.removeEffect(MobEffects.DOLPHINS_GRACE);
            }
        }

        // These effects are removed every tick, so they last at most until the end of the tick
        // they were applied in.
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.EFFECT_IMMUNE)) {
            player.removeEffect(MobEffects.WITHER);
            player.removeEffect(MobEffects.POISON);
            player.removeEffect(MobEffects.NAUSEA);
        }
    }

    // Like Water: slower sinking while swimming and not sneaking
    @Inject(method = "travel", at = @At("HEAD"))
    private void onTravel(Vec3 movementInput, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof ServerPlayer player)) return;
        if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.LIKE_WATER) && player.isInWater()
                && !player.onGround() && !player.isShiftKeyDown()) {
            Vec3 vel = player.getDeltaMovement();
            if (vel.y < 0.0) {
                // Only downward speed is damped: a fall of -0.2 becomes -0.08; rising speed is
                // left untouched.
                player.setDeltaMovement(vel.x, vel.y * 0.4, vel.z);
                player.connection.send(new ClientboundSetEntityMotionPacket(player));
            }
        }
    }

    // Swim weakness: horizontal drag in water
    @Inject(method = "travel", at = @At("TAIL"))
    private void macesOrigins$swimWeaknessDrag(Vec3 movementInput, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player)) return;
        if (!player.isInWater()) return;
        try {
            Origin origin = OriginComponent.get(player).getOrigin();
            if (origin == null) return;
            for (Power power : origin.getPowers()) {
                // Checks the trait on each simple trait power directly, and stops after the first
                // match so the drag is never applied twice.
                if (power instanceof SimpleTraitPower tp && tp.hasTrait(SimpleTraitPower.TraitType.SWIM_WEAKNESS)) {
                    Vec3 vel = self.getDeltaMovement();
                    // Horizontal speed keeps 85% per call, so after three calls about 61% is left;
                    // vertical speed is untouched.
                    self.setDeltaMovement(vel.x * 0.85, vel.y, vel.z * 0.85);
                    return;
                }
            }
        } catch (Exception ignored) {}
    }
}
