// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Solidity is a fixed flag, not derived from the shape.
 */
public record Block(String name, boolean solid) {
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
