// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public final class Items {
    /**
     * Food values match the game's, but raw chicken and pufferfish carry none of their effects.
     */
    public static final Item
            AIR = new Item("air", 0, 0),
            ELYTRA = new Item("elytra", 0, 0),
            BREAD = new Item("bread", 5, 0.6f),
            BEEF = new Item("beef", 3, 0.3f),
            COOKED_BEEF = new Item("cooked_beef", 8, 0.8f),
            PORKCHOP = new Item("porkchop", 3, 0.3f),
            COOKED_PORKCHOP = new Item("cooked_porkchop", 8, 0.8f),
            CHICKEN = new Item("chicken", 2, 0.3f),
            COOKED_CHICKEN = new Item("cooked_chicken", 6, 0.6f),
            MUTTON = new Item("mutton", 2, 0.3f),
            COOKED_MUTTON = new Item("cooked_mutton", 6, 0.8f),
            RABBIT = new Item("rabbit", 3, 0.3f),
            COOKED_RABBIT = new Item("cooked_rabbit", 5, 0.6f),
            COD = new Item("cod", 2, 0.1f),
            COOKED_COD = new Item("cooked_cod", 5, 0.6f),
            SALMON = new Item("salmon", 2, 0.1f),
            COOKED_SALMON = new Item("cooked_salmon", 6, 0.8f),
            TROPICAL_FISH = new Item("tropical_fish", 1, 0.1f),
            PUFFERFISH = new Item("pufferfish", 1, 0.1f),
            SWEET_BERRIES = new Item("sweet_berries", 2, 0.1f);
}
