// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    /**
     * In Minecraft the last two are player_attack and mob_attack.
     */
    public static final ResourceKey<DamageType>
            GENERIC = new ResourceKey<>("generic"),
            FALL = new ResourceKey<>("fall"),
            FLY_INTO_WALL = new ResourceKey<>("fly_into_wall"),
            IN_WALL = new ResourceKey<>("in_wall"),
            DROWN = new ResourceKey<>("drown"),
            ON_FIRE = new ResourceKey<>("on_fire"),
            MAGIC = new ResourceKey<>("magic"),
            INDIRECT_MAGIC = new ResourceKey<>("indirect_magic"),
            THORNS = new ResourceKey<>("thorns"),
            PLAYER_ATTACK = new ResourceKey<>("player"),
            MOB_ATTACK = new ResourceKey<>("mob");
}
