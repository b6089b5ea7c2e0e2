package origins.goose;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;

/** Active: while switched on, fall, in-wall, drowning and generic damage pass through the player. */
public class PhasePower extends TogglePower {
    private static final Set<UUID> PHASING = new HashSet<>();

    public PhasePower(Identifier id, String name, String desc) {
        super(id, name, desc, PHASING);
    }

    /**
     * On between key presses, and cleared when the player leaves the origin.
     */
    public static boolean isPhasing(UUID uuid) {
        return PHASING.contains(uuid);
    }
}
