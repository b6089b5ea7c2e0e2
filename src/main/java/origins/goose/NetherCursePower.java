package origins.goose;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;

/**
 * Drawbacks: while the player is in the Nether dimension, applies (and
 * refreshes before it can expire) a configurable level of Slowness and
 * Weakness. Once the player leaves the Nether, the effects are removed
 * if they still look like the ones this power applied.
 */
public class NetherCursePower extends Power {

    private final int amplifier;

    public NetherCursePower(Identifier id, String name, String desc, int amplifier) {
        super(id, name, desc, false);
        this.amplifier = amplifier;
    }

    @Override
    public void tick(ServerPlayer player) {
        boolean inNether = player.level().dimension() == Level.NETHER;
        if (inNether) {
            applyOrRefresh(player, MobEffects.SLOWNESS);
            applyOrRefresh(player, MobEffects.WEAKNESS);
        } else {
            removeIfOurs(player, MobEffects.SLOWNESS);
            removeIfOurs(player, MobEffects.WEAKNESS);
        }
    }

    /**
     * A duration of 1410 ticks with a refresh at 210 or fewer means the effect is replaced about
     * every 60 seconds and never lapses.
     */
    private void applyOrRefresh(ServerPlayer player, Holder<MobEffect> effect) {
        MobEffectInstance current = player.getEffect(effect);
        // (Re)apply when missing, or when an effect no stronger than ours is
        // running low; a stronger effect is left alone.
        if (current == null || current.getAmplifier() <= amplifier && current.getDuration() <= 210) {
            // Ambient and without particles, but with an icon. The ambient flag is what
            // removeIfOurs checks for.
            player.addEffect(new MobEffectInstance(effect, 1410, amplifier, true, false, true));
        }
    }

    /**
     * An effect of the same level that is ambient from another source is also removed, since
     * nothing else marks it as this power's.
     */
    private void removeIfOurs(ServerPlayer player, Holder<MobEffect> effect) {
        MobEffectInstance current = player.getEffect(effect);
        // Only strip it if it matches ours: the same level and ambient.
        if (current != null
                && current.getAmplifier() == amplifier
                && current.isAmbient()) {
            player.removeEffect(effect);
        }
    }

    @Override
    public void onRemove(ServerPlayer player) {
        removeIfOurs(player, MobEffects.SLOWNESS);
        removeIfOurs(player, MobEffects.WEAKNESS);
    }
}
