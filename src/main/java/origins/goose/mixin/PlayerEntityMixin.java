/*
 * Adds trait-driven effects when a server-side player attacks a living entity, and scales food
 * exhaustion for players with one trait. Each active trait or dash charge adds its own bonus hit,
 * cobweb or knockback before the normal attack, and every bonus hit restores the invulnerability
 * frames read at the start.
 */
package origins.goose.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import origins.goose.DashPower;
import origins.goose.PlayerOrigin;
import origins.goose.SimpleTraitPower;

@Mixin(Player.class)
public abstract class PlayerEntityMixin {

	/**
	 * Injected at the head, so bonus hits land before the normal damage of the same swing.
	 */
	@Inject(method = "attack", at = @At("HEAD"))
	private void onAttack(Entity target, CallbackInfo ci) {
		Player self = (Player) (Object) this;
		// Client-side players return here, so the effects and block changes happen only on the
		// server.
		if (!(self instanceof ServerPlayer player)) return;
		if (!(target instanceof LivingEntity livingTarget)) return;
		ServerLevel world = player.level();
		// Bonus hits put back the target's invulnerability frames, else a main hit of 7 after a
		// bonus of 3 deals only 4.
		int frames = livingTarget.invulnerableTime;

		// Extra damage while the player is on fire
		if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.BURNING_WRATH)
				&& player.isOnFire()) {
			livingTarget.hurt(player.damageSources().playerAttack(player), 3.0f);
			livingTarget.invulnerableTime = frames;
		}

		// Extra damage while gliding
		if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.AERIAL_COMBATANT)
				&& player.isFallFlying()) {
			livingTarget.hurt(player.damageSources().playerAttack(player), 4.0f);
			livingTarget.invulnerableTime = frames;
		}

		// Place a cobweb block at the target's feet
		if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.MASTER_OF_WEBS)) {
			BlockPos targetPos = target.blockPosition();
			// Only an air block is replaced, so a target standing in water, grass or another block
			// gets no cobweb.
			if (world.getBlockState(targetPos).isAir()) {
				world.setBlockAndUpdate(targetPos, Blocks.COBWEB.defaultBlockState());
			}
		}

		// Dash charge: extra damage and knock the target away from the player
		if (PlayerOrigin.hasPower(player, DashPower.class)
				&& DashPower.isCharging(player.getUUID())) {
			livingTarget.hurt(player.damageSources().playerAttack(player), 3.0f);
			livingTarget.invulnerableTime = frames;
			double dx = livingTarget.getX() - player.getX();
			double dz = livingTarget.getZ() - player.getZ();
			// The 0.1 floor avoids dividing by zero when both stand on the same spot; for dx 3 and
			// dz 4 the length is 5, giving a push of 0.72 and 0.96.
			double len = Math.max(0.1, Math.sqrt(dx * dx + dz * dz));
			livingTarget.push(dx / len * 1.2, 0.4, dz / len * 1.2);
		}
	}

	// Triple exhaustion rate
	@ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true)
	private float macesOrigins$largeAppetite(float exhaustion) {
		Player self = (Player) (Object) this;
		if (!(self instanceof ServerPlayer player)) return exhaustion;
		// Any exception from the trait lookup is swallowed, and the original exhaustion is kept.
		try {
			if (PlayerOrigin.hasTrait(player, SimpleTraitPower.TraitType.LARGE_APPETITE)) {
				// For example, 0.1 exhaustion becomes 0.3.
				return exhaustion * 3.0f;
			}
		} catch (Exception ignored) {}
		return exhaustion;
	}

}
