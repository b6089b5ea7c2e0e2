package origins.goose;

import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** What counts as meat for the diet traits: raw and cooked meat and fish. */
public final class DietHandler {
    /**
     * Only these sixteen items count. Set.of throws at class load on a duplicate or null entry.
     */
    private static final Set<Item> MEAT = Set.of(
            Items.BEEF, Items.COOKED_BEEF, Items.PORKCHOP, Items.COOKED_PORKCHOP, Items.CHICKEN, Items.COOKED_CHICKEN,
            Items.MUTTON, Items.COOKED_MUTTON, Items.RABBIT, Items.COOKED_RABBIT, Items.COD, Items.COOKED_COD,
            Items.SALMON, Items.COOKED_SALMON, Items.TROPICAL_FISH, Items.PUFFERFISH);

    /**
     * A null item throws rather than returning false, as Set.of sets do.
     */
    public static boolean isMeat(Item item) {
        return MEAT.contains(item);
    }
}
