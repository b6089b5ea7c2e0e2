/*
 * Builds the fixed table of selectable origins in code and looks them up by their full id string.
 * register fills the map at mod start. get returns null for any id that was never added, and the
 * choose-origin receiver treats that as no change. add wraps a path and its power instances into
 * an Origin. trait turns a TraitType into a SimpleTraitPower whose id comes from the enum name.
 * One set of Power objects serves every player of an origin, so the shown powers keep per-player
 * state in static sets and maps keyed by UUID.
 */
package origins.goose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import origins.goose.SimpleTraitPower.TraitType;

import static origins.goose.OriginsMod.id;
import static origins.goose.SimpleTraitPower.TraitType.*;

/**
 * Every origin a player can choose, defined here in code and looked up by id, e.g.
 * "origins_goose:voidwalker". Each power class and each trait is held by at least one origin, and no origin
 * has more than one active power.
 */
public final class OriginRegistry {
    /**
     * Keys are full ids such as "origins_goose:slime". Looking up the bare path "slime" returns
     * null.
     */
    private static final Map<String, Origin> ORIGINS = new HashMap<>();

    /**
     * Before register has run, every lookup returns null.
     */
    public static Origin get(String id) {
        return ORIGINS.get(id);
    }

    /**
     * Must run before any choose-origin payload arrives. A second call builds fresh Origin and
     * Power objects that replace the map entries, while players who already chose keep the earlier
     * objects.
     */
    public static void register() {
        // The test expects this power to sync a cooldown of 10_000 ms, which matches the last
        // argument here.
        add("voidwalker",
                new EnderTeleportPower(id("ender_teleport"), "Ender Teleport", "Teleport by pearl.", 10_000L),
                trait(THORNS, "Thorns", "Hurt melee attackers back.", true),
                trait(EFFECT_IMMUNE, "Pure Blood", "Immune to magic and poisons.", true),
                trait(CLAUSTROPHOBIA, "Claustrophobia", "Weak under low ceilings.", false),
                trait(REVENGE_FROM_GODS, "Revenge from Gods", "Bosses hit harder.", false));
        // Light Frame adds -4 to max health: 20 - 4 = 16, the value the test checks. Passing false
        // marks it as a drawback.
        add("skyborn",
                new DashPower(id("dash"), "Dash", "Dash; then hit harder."),
                new FlightPower(id("flight"), "Wings", "Glide without elytra."),
                new AttributePower(id("light_frame"), "Light Frame", "Less health.", false,
                        Attributes.MAX_HEALTH, -4.0, AttributeModifier.Operation.ADD_VALUE),
                trait(AERIAL_COMBATANT, "Aerial Combatant", "Hit harder gliding.", true),
                trait(FRESH_AIR_SLEEP, "Fresh Air", "Sleep only up high.", false),
                trait(BRITTLE_BONES, "Brittle Bones", "Falls hurt more.", false),
                trait(GROUND_WEAKNESS, "Grounded", "Weak on the ground.", false));
        add("ember",
                new DragonFireballPower(id("dragon_fireball"), "Dragon Breath", "Launch a dragon fireball."),
                new FireImmunityPower(id("fire_immunity"), "Fireborn", "Fire does not hurt."),
                trait(BURNING_WRATH, "Burning Wrath", "Hit harder burning.", true),
                trait(IGNITE_TOUCH, "Searing Touch", "Hits ignite.", true),
                trait(HOTBLOODED, "Hotblooded", "Shrug off poison.", true),
                trait(DAY_STRENGTH, "Sunfire", "Strong by day.", true),
                trait(SUN_HEALING, "Sunbathing", "Heal in sunlight.", true));
        // Finned takes 0.02 off movement speed, so a base of 0.1 becomes the 0.08 the test sees on
        // dry land.
        add("tidal",
                new NightVisionPower(id("night_vision"), "Deep Sight", "See in the dark."),
                new LandSlowPower(id("land_slow"), "Finned", "Slow on land.", -0.02),
                new NetherCursePower(id("nether_curse"), "Dry Heat", "Weak in the Nether.", 0),
                trait(LIKE_WATER, "Like Water", "Swim with ease.", true),
                trait(FIRE_WEAKNESS, "Fire Weakness", "Fire hurts double.", false));
        add("weaver",
                new ClimbingPower(id("climbing"), "Wall Climb", "Climb walls."),
                trait(MASTER_OF_WEBS, "Master of Webs", "Hits leave webs.", true),
                trait(POISON_TOUCH, "Venom", "Hits poison.", true),
                trait(HUNGER_TOUCH, "Draining Bite", "Hits starve.", true),
                trait(RAW_MEAT_BUFF, "Carnivore", "Raw meat feeds more.", true),
                trait(NIGHT_STRENGTH, "Night Hunter", "Strong at night.", true),
                trait(SWIM_WEAKNESS, "Heavy Legs", "Slow in water.", false));
        // This is a second NightVisionPower with an extra true argument. Going by the test, it
        // withholds night vision while the player is underwater, which tidal's instance does not.
        add("shade",
                new PhasePower(id("phase"), "Phase", "Phase through harm."),
                new NightVisionPower(id("shade_sight"), "Shade Sight", "See in the dark, not underwater.", true),
                trait(LIFE_STEAL, "Life Steal", "Hits heal you.", true),
                trait(BLOOD_FEED, "Blood Feed", "Hits feed you.", true),
                trait(SUN_WEAKNESS, "Sun Weakness", "Weak in sunlight.", false),
                trait(LARGE_APPETITE, "Large Appetite", "Hungry thrice as fast.", false));
        add("phantom",
                new PhantomFormPower(id("phantom_form"), "Phantom Form", "Take a gliding form."),
                trait(FREEZE_TOUCH, "Frostbite", "Falling hits freeze.", true),
                trait(FREEZE_IMMUNE, "Cold Blood", "Never freeze.", true),
                trait(LOW_HEALTH_RAGE, "Rage", "Rage when hurt.", true),
                trait(NO_FALL_DAMAGE, "Feather Fall", "No fall damage.", true),
                trait(GLOWING, "Glowing", "Always glowing.", false));
        // Slime has only traits, so the power key has nothing to trigger.
        add("slime",
                trait(BOUNCY, "Bouncy", "Bounce off falls.", true),
                trait(HIGH_JUMP, "High Jump", "Jump higher.", true),
                trait(STRONG_ANKLES, "Strong Ankles", "Sprint-jump higher.", true),
                trait(WELL_FED_SPEED, "Well Fed", "Fast when fed.", true),
                trait(PLANT_SATURATION, "Herbivore", "Plants sate more.", true));
    }

    /** A trait power's id is its trait's name, e.g. origins_goose:like_water. */
    private static SimpleTraitPower trait(TraitType trait, String name, String desc, boolean positive) {
        // The id depends only on the trait, so two origins that shared a TraitType would hold
        // powers with equal ids.
        return new SimpleTraitPower(id(trait.name().toLowerCase()), name, desc, positive, trait);
    }

    private static void add(String path, Power... powers) {
        // List.of stores the powers in an unmodifiable list and throws on a null power.
        Origin origin = new Origin(id(path), List.of(powers));
        // Adding the same path twice replaces the earlier origin under its id.
        ORIGINS.put(origin.getId().toString(), origin);
    }
}
