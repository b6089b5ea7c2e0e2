/*
 * Grants a permanent attribute modifier while the power is held, using the power's own id as the
 * modifier id so that the same id can later find and remove it. onApply replaces any existing
 * modifier with that id, and onRemove strips it. Both do nothing when the player has no instance
 * of the configured attribute.
 */
package origins.goose;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class AttributePower extends Power {
    private final Holder<Attribute> attribute;
    private final double value;
    private final AttributeModifier.Operation operation;

    public AttributePower(
            Identifier id,
            String name,
            String desc,
            boolean positive,
            Holder<Attribute> attribute,
            double value,
            AttributeModifier.Operation operation
    ) {
        super(id, name, desc, positive);
        this.attribute = attribute;
        this.value = value;
        this.operation = operation;
    }

    public Holder<Attribute> getAttributeType() {
        return attribute;
    }

    @Override
    public void onApply(ServerPlayer player) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;

        // Clearing the old modifier first makes a repeat onApply replace it rather than clash with
        // an existing modifier of the same id.
        instance.removeModifier(getId());

        instance.addPermanentModifier(
                new AttributeModifier(
                        getId(),
                        value,
                        operation
                )
        );
    }

    @Override
    public void onRemove(ServerPlayer player) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;

        instance.removeModifier(getId());
    }
}
