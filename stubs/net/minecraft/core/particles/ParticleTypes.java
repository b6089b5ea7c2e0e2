// Stand-in for Minecraft's ParticleTypes: particles are only recorded by name.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final String PORTAL = "portal";
    public static final String REVERSE_PORTAL = "reverse_portal";
}
