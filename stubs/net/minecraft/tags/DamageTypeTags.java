// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.damagesource.*;

public final class DamageTypeTags {
    /**
     * Only on_fire is a member; Minecraft's tag also holds in_fire, lava and other fire types.
     */
    public static final TagKey<DamageType> IS_FIRE = new TagKey<>(Set.of(DamageTypes.ON_FIRE));
}
