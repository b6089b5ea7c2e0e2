package origins.goose;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Active power that the power key switches on and off, saying so on the action bar ("Wall Climb: on"). Each
 * subclass keeps its own set of players who have it on; losing the power switches it off.
 */
public abstract class TogglePower extends Power {
    /**
     * This is the subclass's static set, shared by every instance of that subclass.
     */
    private final Set<UUID> active;

    protected TogglePower(Identifier id, String name, String desc, Set<UUID> active) {
        super(id, name, desc, true);
        this.active = active;
    }

    @Override
    public void use(ServerPlayer player) {
        // add fails when the player already had it on, and then it is switched off.
        boolean on = active.add(player.getUUID()) || !active.remove(player.getUUID());
        player.sendSystemMessage(Component.literal(getName() + ": " + (on ? "on" : "off")), true);
    }

    @Override
    public void onRemove(ServerPlayer player) {
        // Removing a UUID that is absent does nothing, so leaving with the power off is fine.
        active.remove(player.getUUID());
    }
}
