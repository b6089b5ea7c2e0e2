// Stand-in for Minecraft's TagKey: a tag, here holding its members directly.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceKey;

public record TagKey<T>(Set<ResourceKey<T>> members) {}
