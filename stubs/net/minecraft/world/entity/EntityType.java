// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;

public final class EntityType<T extends Entity> {
    /**
     * Has no factory, size or tracking data, unlike Minecraft's.
     */
    public static final EntityType<ThrownEnderpearl> ENDER_PEARL = new EntityType<>();
}
