// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    /**
     * Water here has no fluid, so only its name marks it.
     */
    public static final Block WATER = new Block("water", false);
    public static final Block COBWEB = new Block("cobweb", false);
}
