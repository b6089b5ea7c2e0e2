// Stand-in for Minecraft's ThrownEnderpearl: a thrown projectile; what its landing does is the caller's onHit.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class ThrownEnderpearl extends Projectile {
    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) {
        // The type argument is ignored here.
        super(level);
    }
}
