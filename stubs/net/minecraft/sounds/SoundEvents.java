// Stand-in for Minecraft's SoundEvents: sounds are only recorded by name.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final String ENDERMAN_TELEPORT = "entity.enderman.teleport";
    public static final String ENDER_PEARL_THROW = "entity.ender_pearl.throw";
}
