// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect>
            SPEED = of("speed"),
            SLOWNESS = of("slowness"),
            STRENGTH = of("strength"),
            JUMP_BOOST = of("jump_boost"),
            NAUSEA = of("nausea"),
            NIGHT_VISION = of("night_vision"),
            BLINDNESS = of("blindness"),
            HUNGER = of("hunger"),
            WEAKNESS = of("weakness"),
            POISON = of("poison"),
            WITHER = of("wither"),
            GLOWING = of("glowing"),
            LEVITATION = of("levitation"),
            DOLPHINS_GRACE = of("dolphins_grace");

    private static Holder<MobEffect> of(String name) {
        return new Holder<>(new MobEffect(name));
    }
}
