// Stand-in for Minecraft's AttributeInstance: as in the game, a second modifier with the same id is refused.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<Identifier, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute;
    }

    public double getValue() {
        // Adds the amounts onto the default with no clamp to the attribute's range, unlike the
        // game.
        return attribute.value().defaultValue() + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }

    public AttributeModifier getModifier(Identifier id) {
        return modifiers.get(id);
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier " + modifier.id() + " is already applied");
        }
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        // Permanent modifiers are not kept apart or saved, unlike in the game.
        addTransientModifier(modifier);
    }

    public boolean removeModifier(Identifier id) {
        return modifiers.remove(id) != null;
    }
}
