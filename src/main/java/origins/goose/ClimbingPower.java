package origins.goose;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;

/** Active: while switched on, walls beside an airborne player count as climbable (see LivingEntityMixin). */
public class ClimbingPower extends TogglePower {
    /**
     * One set for every instance of this class; TogglePower adds and removes its UUIDs.
     */
    private static final Set<UUID> CLIMBING = new HashSet<>();

    public ClimbingPower(Identifier id, String name, String desc) {
        super(id, name, desc, CLIMBING);
    }

    /**
     * True from the key press that switches climbing on until the next press or the loss of the
     * origin.
     */
    public static boolean isClimbingActive(UUID uuid) {
        return CLIMBING.contains(uuid);
    }
}
