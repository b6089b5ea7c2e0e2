package origins.goose;

import net.minecraft.resources.Identifier;

/** Passive: fire damage does not hurt the player (see LivingEntityMixin). */
public class FireImmunityPower extends Power {

    /**
     * It has no apply, tick or use code of its own, so the power key does nothing for it.
     */
    public FireImmunityPower(Identifier id, String name, String desc) {
        super(id, name, desc, true);
    }
}
