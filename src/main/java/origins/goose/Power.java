package origins.goose;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * One power of an origin: onApply when a player takes the origin, onRemove when they leave it, tick every server
 * tick and use on the power key. Each does nothing unless overridden, so a passive power ignores the key.
 */
public abstract class Power {
    private final Identifier id;
    private final String name;
    private final String desc;
    private final boolean positive;

    /**
     * name is what players see, in the action-bar toggle message and in the cooldown payload.
     */
    protected Power(Identifier id, String name, String desc, boolean positive) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.positive = positive;
    }

    public Identifier getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void onApply(ServerPlayer player) {
    }

    public void onRemove(ServerPlayer player) {
    }

    public void tick(ServerPlayer player) {
    }

    /**
     * Called on every power of the origin at each key press, so any override runs on every press.
     */
    public void use(ServerPlayer player) {
    }
}
