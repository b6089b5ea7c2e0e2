package origins.goose;

import net.minecraft.resources.Identifier;

/**
 * A power with no code of its own: it names one trait, and the mixins check for that trait where it acts.
 */
public class SimpleTraitPower extends Power {

    /**
     * A trait power's id is its constant's name in lower case, so renaming a constant changes that
     * id.
     */
    public enum TraitType {
        AERIAL_COMBATANT, BLOOD_FEED, BOUNCY, BRITTLE_BONES, BURNING_WRATH, CLAUSTROPHOBIA, DAY_STRENGTH,
        EFFECT_IMMUNE, FIRE_WEAKNESS, FREEZE_IMMUNE, FREEZE_TOUCH, FRESH_AIR_SLEEP, GLOWING, GROUND_WEAKNESS,
        HIGH_JUMP, HOTBLOODED, HUNGER_TOUCH, IGNITE_TOUCH, LARGE_APPETITE, LIFE_STEAL, LIKE_WATER, LOW_HEALTH_RAGE,
        MASTER_OF_WEBS, NIGHT_STRENGTH, NO_FALL_DAMAGE, PLANT_SATURATION, POISON_TOUCH, RAW_MEAT_BUFF,
        REVENGE_FROM_GODS, STRONG_ANKLES, SUN_HEALING, SUN_WEAKNESS, SWIM_WEAKNESS, THORNS, WELL_FED_SPEED
    }

    private final TraitType trait;

    public SimpleTraitPower(Identifier id, String name, String desc, boolean positive, TraitType trait) {
        super(id, name, desc, positive);
        this.trait = trait;
    }

    /**
     * True only for the one trait given at construction.
     */
    public boolean hasTrait(TraitType type) {
        return trait == type;
    }
}
