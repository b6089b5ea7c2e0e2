// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Registry<T> {
    T getValue(Identifier id);
}
