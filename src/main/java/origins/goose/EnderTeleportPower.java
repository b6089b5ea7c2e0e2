/*
 * Launches an ender pearl from the player's eye level along their look direction, with particle
 * and sound effects, once a per-player cooldown has passed. The pearl's hit handler is overridden:
 * on impact it teleports the owner to the pearl's position if they are still present in the same
 * level, then always discards the pearl. The cooldown timestamps live in a static map keyed by
 * player UUID, so every instance of this power shares them. The timestamp is stored and the
 * cooldown is synced to the client only after a successful launch.
 */
package origins.goose;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.phys.HitResult;

/**
 * Active power: fires an ender pearl in the player's look direction with a
 * ring of portal particles around the player. On landing, the owner is
 * teleported to the pearl's position using {@link ServerPlayer#teleportTo},
 * and the pearl entity is discarded.
 */
public class EnderTeleportPower extends Power {

    private final long cooldownMillis;
    /**
     * A missing entry defaults to 0, so a player's first use passes the cooldown check.
     */
    private static final Map<UUID, Long> LAST_USE = new HashMap<>();

    public EnderTeleportPower(Identifier id, String name, String desc, long cooldownMillis) {
        super(id, name, desc, true);
        this.cooldownMillis = cooldownMillis;
    }

    @Override
    public void use(ServerPlayer player) {
        long now = System.currentTimeMillis();
        long lastUsed = LAST_USE.getOrDefault(player.getUUID(), 0L);

        if (now - lastUsed < cooldownMillis) {
            // Whole seconds left, truncated. For example, a 5000 ms cooldown with 1200 ms elapsed
            // gives 3800 / 1000 = 3. Under one second left shows 0s.
            long remaining = (cooldownMillis - (now - lastUsed)) / 1000L;
            player.sendSystemMessage(Component.literal("§cTeleport cooldown: " + remaining + "s"), true);
            return;
        }

        ServerLevel world = player.level();

        double px = player.getX();
        double py = player.getY();
        double pz = player.getZ();

        // Ring of portal particles around the player
        for (int i = 0; i < 20; i++) {
            // Twenty points 18 degrees apart on a circle of radius 1.2. The height steps through
            // 0.5, 0.8, 1.1, 1.4 and 1.7 as i % 5 cycles.
            double angle = 2 * Math.PI * i / 20.0;
            double radius = 1.2;
            double dx = Math.cos(angle) * radius;
            double dz = Math.sin(angle) * radius;
            double yOff = 0.5 + (i % 5) * 0.3;

            world.sendParticles(
                    ParticleTypes.PORTAL,
                    px + dx,
                    py + yOff,
                    pz + dz,
                    2,
                    -dx * 0.3,
                    0.1,
                    -dz * 0.3,
                    0.5
            );
        }

        // Burst of reverse-portal one block above the feet
        world.sendParticles(
                ParticleTypes.REVERSE_PORTAL,
                px,
                py + 1.0,
                pz,
                15,
                0.5, 0.5, 0.5,
                0.1
        );

        // The registry lookup by id returns a wildcard entity type, so the cast to the pearl's
        // type is unchecked.
        @SuppressWarnings("unchecked")
        EntityType<ThrownEnderpearl> pearlType = (EntityType<ThrownEnderpearl>)
                BuiltInRegistries.ENTITY_TYPE.getValue(
                        Identifier.fromNamespaceAndPath("minecraft", "ender_pearl")
                );
        // onHit is overridden without calling super, so only the logic below runs when the pearl
        // lands.
        ThrownEnderpearl pearl = new ThrownEnderpearl(pearlType, world) {
            @Override
            protected void onHit(HitResult result) {
                if (level().isClientSide()) return;

                // The owner must still be a live server player in the pearl's own level. Otherwise
                // the pearl is simply discarded.
                if (getOwner() instanceof ServerPlayer sp && !sp.isRemoved() && sp.level() == level()) {

                    // Fall distance is cleared both before and after the move, so the teleport
                    // itself does not produce a fall-damage landing.
                    sp.resetFallDistance();

                    // An empty relative set makes the coordinates absolute. The player's current
                    // yaw and pitch are kept.
                    sp.teleportTo((ServerLevel) level(), getX(), getY(), getZ(), Set.of(), sp.getYRot(), sp.getXRot(), true);

                    sp.resetFallDistance();

                    ((ServerLevel) level()).sendParticles(
                            ParticleTypes.PORTAL,
                            getX(), getY() + 1, getZ(),
                            30, 0.4, 0.8, 0.4, 0.3
                    );

                    level().playSound(
                            null,
                            getX(), getY(), getZ(),
                            SoundEvents.ENDERMAN_TELEPORT,
                            SoundSource.PLAYERS,
                            1.0F, 1.0F
                    );
                }

                discard();
            }
        };

        pearl.setOwner(player);
        // The pearl spawns at the player's x and z, just under eye height.
        pearl.setPos(px, player.getEyeY() - 0.1, pz);
        // The arguments are a pitch and yaw taken from the player, no extra roll, speed 1.5 and
        // inaccuracy 1.0.
        pearl.shootFromRotation(
                player,
                player.getXRot(),
                player.getYRot(),
                0.0F,
                1.5F,
                1.0F
        );

        world.addFreshEntity(pearl);

        world.playSound(
                null, player.blockPosition(),
                SoundEvents.ENDER_PEARL_THROW,
                SoundSource.PLAYERS,
                0.5F, 0.4F
        );
        world.playSound(
                null, player.blockPosition(),
                SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS,
                0.3F, 1.5F
        );

        // The timestamp is recorded only here, so a use rejected by the cooldown does not restart
        // the timer.
        LAST_USE.put(player.getUUID(), now);
        OriginsNetworking.sendCooldownSync(player, getName(), cooldownMillis);
    }
}
