// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource fall() {
        return new DamageSource(DamageTypes.FALL, null, null);
    }

    public DamageSource onFire() {
        return new DamageSource(DamageTypes.ON_FIRE, null, null);
    }

    public DamageSource thorns(Entity entity) {
        return new DamageSource(DamageTypes.THORNS, entity, entity);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob);
    }
}
