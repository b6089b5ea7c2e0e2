/*
 * Runs one player through the mod from start to finish. The player joins the overworld, sends the
 * origin choice named by the first argument and then a power-key press, as the client would. The
 * server ticks 40 times, and the program prints the origin, its powers, position, health, speed,
 * active effects and every packet queued for the client.
 */
package origins.goose.example;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import origins.goose.OriginComponent;
import origins.goose.OriginsNetworking;

/** The host's part: a stand-in server and a player who chooses the origin given, presses the power key and waits. */
public final class OriginsExample {

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server.overworld());
        // Positive pitch looks downward, so a dash, pearl or fireball launched by the key press
        // goes partly toward the ground instead of level.
        player.setXRot(30f);
        server.overworld().addFreshEntity(player);
        // args[0] must be a full id such as "origins_goose:ember". An unknown id leaves the player
        // with no origin, so the key press does nothing and "none" is printed.
        player.connection.handleCustomPayload(new OriginsNetworking.ChooseOriginPayload(args[0]));
        player.connection.handleCustomPayload(new OriginsNetworking.UsePowerPayload());
        // Each call runs the end-of-tick hook once, so every power ticks 40 times and any
        // projectile gets time to land.
        for (int i = 0; i < 40; i++) server.tickServer();

        var origin = OriginComponent.get(player).getOrigin();
        System.out.println("origin: " + (origin == null ? "none" : origin.getId()));
        if (origin != null) origin.getPowers().forEach(power -> System.out.println("  power: " + power.getName()));
        System.out.printf("position %.2f %.2f %.2f, health %.1f of %.1f, speed %.3f%n", player.getX(), player.getY(),
                player.getZ(), player.getHealth(), player.getMaxHealth(), player.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
        // Amplifiers count from zero, so adding 1 prints the effect's level.
        player.getActiveEffects().forEach(effect -> System.out.println("effect: " + effect.getEffect().value().name()
                + " " + (effect.getAmplifier() + 1) + ", " + effect.getDuration() + " ticks"));
        // Holds every packet the server queued for this player, including motion updates,
        // action-bar messages and cooldown syncs.
        player.connection.sent.forEach(packet -> System.out.println("to the client: " + packet));
    }
}
