// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    /**
     * Only two attributes, with no minimum or maximum.
     */
    public static final Holder<Attribute> MAX_HEALTH = new Holder<>(new Attribute(20.0));
    public static final Holder<Attribute> MOVEMENT_SPEED = new Holder<>(new Attribute(0.1));
}
