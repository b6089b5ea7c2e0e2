package origins.goose;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Passive: night vision at all times. When {@code disabledInWater} is set,
 * the effect is removed whenever the player is underwater.
 */
public class NightVisionPower extends Power {

    private final boolean disabledInWater;

    public NightVisionPower(Identifier id, String name, String desc) {
        this(id, name, desc, false);
    }

    public NightVisionPower(Identifier id, String name, String desc, boolean disabledInWater) {
        super(id, name, desc, true);
        this.disabledInWater = disabledInWater;
    }

    @Override
    public void tick(ServerPlayer player) {
        // Removes any night vision while underwater, including effects from potions.
        if (disabledInWater && player.isUnderWater()) {
            player.removeEffect(MobEffects.NIGHT_VISION);
            return;
        }

        MobEffectInstance current = player.getEffect(MobEffects.NIGHT_VISION);
        // Only (re)apply when the effect is missing or about to run out.
        if (current == null || current.getDuration() <= 210) {
            player.addEffect(new MobEffectInstance(
                    MobEffects.NIGHT_VISION,
                    1410,
                    0,
                    true,
                    false,
                    true
            ));
        }
    }

    @Override
    public void onRemove(ServerPlayer player) {
        // Removes all night vision, not only the effect this power applied.
        player.removeEffect(MobEffects.NIGHT_VISION);
    }
}
