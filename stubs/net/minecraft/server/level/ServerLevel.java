// Stand-in for Minecraft's ServerLevel: ticks its entities each server tick; particles are only recorded.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<String> particles = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    /** Every level ticks with the overworld, so their clocks agree. */
    public long getOverworldClockTime() {
        return dayTime;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public int sendParticles(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(particle);
        // Returns count; Minecraft returns how many players the particles reached.
        return count;
    }

    public void tick() {
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
