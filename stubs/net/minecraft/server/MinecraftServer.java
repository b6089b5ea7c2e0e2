// Stand-in for Minecraft's server: its start runs the mods' initializers; each tick runs the levels, then the event.
package net.minecraft.server;

import java.util.*;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() throws ReflectiveOperationException {
        StandInLoader.startMods();
        // Only the overworld and the nether exist, so asking for any other dimension gives null.
        levels.put(Level.OVERWORLD, new ServerLevel(Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(Level.NETHER));
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public void tickServer() {
        for (ServerLevel level : getAllLevels()) level.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
