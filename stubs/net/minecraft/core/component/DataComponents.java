// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

public final class DataComponents {
    public static final Object FOOD = new Object();
}
