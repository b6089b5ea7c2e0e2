package origins.goose;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/** Active: while switched on, the player is in phantom form and glides with no elytra. */
public class PhantomFormPower extends TogglePower {
    private static final Set<UUID> IN_FORM = new HashSet<>();

    public PhantomFormPower(Identifier id, String name, String desc) {
        super(id, name, desc, IN_FORM);
    }

    /**
     * Only the key press turns the form on. Leaving the origin clears it, so choosing phantom
     * again starts with the form off.
     */
    public static boolean glidesAs(Player player) {
        return IN_FORM.contains(player.getUUID());
    }
}
