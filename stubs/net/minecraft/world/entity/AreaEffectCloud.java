// Stand-in for Minecraft's AreaEffectCloud: for 600 ticks, every 20, it hurts living entities within 3 blocks by 6.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private LivingEntity owner;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(level);
        setPos(x, y, z);
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount > 600) {
            discard();
        } else if (tickCount % 20 == 0) {
            for (Entity entity : List.copyOf(level().entities)) {
                if (entity instanceof LivingEntity && entity.position().distanceTo(position()) <= 3.0) {
                    // Minecraft's cloud applies its potion's effects to entities in its radius
                    // rather than dealing a fixed damage like this.
                    entity.hurt(new DamageSource(DamageTypes.INDIRECT_MAGIC, this, owner), 6.0f);
                }
            }
        }
    }
}
