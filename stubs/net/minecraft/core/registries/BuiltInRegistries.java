// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    /**
     * Only ender_pearl is known, and other ids give null, where Minecraft's defaulted entity
     * registry gives its default type.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE =
            Map.of(Identifier.fromNamespaceAndPath("minecraft", "ender_pearl"), EntityType.ENDER_PEARL)::get;
}
