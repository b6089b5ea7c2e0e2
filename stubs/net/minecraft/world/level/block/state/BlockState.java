// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Holds no properties, so every state of a block equals its default.
 */
public record BlockState(Block block) {
    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return is(Blocks.AIR);
    }

    public boolean isSolid() {
        return block.solid();
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return new VoxelShape(!isSolid());
    }
}
