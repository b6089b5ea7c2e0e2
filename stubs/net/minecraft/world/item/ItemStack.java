// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;

/**
 * Has no count, so a stack is one item and never shrinks.
 */
public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public boolean has(Object component) {
        return component == DataComponents.FOOD && item.nutrition() > 0;
    }

    public Item getItem() {
        return item;
    }
}
