package origins.goose;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The mod's start, named in fabric.mod.json: payloads, origins, and the per-tick power hook. */
public class OriginsMod implements ModInitializer {
    /**
     * The namespace of every id the mod makes. Changing it changes every origin id a client must
     * send.
     */
    public static final String MOD_ID = "origins_goose";

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        OriginsNetworking.register();
        OriginRegistry.register();
        // After the levels have ticked, each power of each player's origin ticks once.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Every level is walked, not only the overworld, so a player in the Nether still has
            // its powers ticked.
            for (ServerLevel level : server.getAllLevels()) {
                for (ServerPlayer player : level.players()) {
                    Origin origin = PlayerOrigin.getOrigin(player);
                    // A player with no origin gets no power ticks.
                    if (origin == null) continue;
                    for (Power power : origin.getPowers()) power.tick(player);
                }
            }
        });
    }
}
