/*
 * Exercises the mod through the same entry points a client uses. Each test gets a fresh server
 * from start. join places a player and sends a choose payload, use presses the power key, and tick
 * advances the server, with each step running every power's tick once. Assertions then read
 * health, effects, attributes, blocks, food data and the packets recorded on each player's
 * connection. The tests cover the selection and key receivers, each active power and the traits
 * the mixins check.
 */
package origins.goose;

import static net.minecraft.world.damagesource.DamageTypes.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;

import org.junit.jupiter.api.*;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** Each test starts a stand-in server; players join at 0.5, y, 0.5 and send payloads as the client does. */
class OriginsTest {
    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        // A new server per test keeps players, entities and blocks from leaking between tests.
        server = new MinecraftServer();
    }

    @Test
    void startRunsTheModOnceWithBothMixinsWoven() throws Exception {
        // A second run of the initializer would register its payload types again, which throws.
        new MinecraftServer();
        // Each target must carry at least one method marked as merged by Mixin, which shows that
        // mixin code was woven into both LivingEntity and Player.
        for (Class<?> target : List.of(LivingEntity.class, Player.class)) {
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(MixinMerged.class)));
        }
    }

    @Test
    void choosingAnOriginSwapsThePowersAndAnUnknownIdChangesNothing() {
        var player = join("skyborn", 0);
        // Applied again, the attribute power replaces its modifier.
        PlayerOrigin.getOrigin(player).getPowers().forEach(power -> power.onApply(player));
        // The power replaces its modifier when applied again. If modifiers stacked, the second
        // onApply would leave 12 instead of 16.
        assertEquals(16f, player.getMaxHealth());
        choose(player, "slime");
        choose(player, "unknown");
        // Moving to slime removes Light Frame and restores 20. The unknown id chosen in between
        // leaves slime in place.
        assertEquals(20f, player.getMaxHealth());
        assertEquals("origins_goose:slime", PlayerOrigin.getOrigin(player).getId().toString());
    }

    // Powers

    @Test
    void enderPearlCarriesItsOwnerButNotAcrossLevelsAndAUseWithinTheCooldownIsRefused() {
        var player = join("voidwalker", 0);
        var away = join("voidwalker", 0);
        use(player);
        use(away);
        // The second player leaves the overworld before its pearl lands, so the pearl does not
        // carry it and its z stays 0.5.
        moveTo(away, Level.NETHER);
        assertEquals(new OriginsNetworking.CooldownSyncPayload("Ender Teleport", 10_000L), lastSent(player));
        assertTrue(player.level().particles.containsAll(List.of(ParticleTypes.PORTAL, ParticleTypes.REVERSE_PORTAL)));
        tick(40);
        // With pitch 0 the look runs along +z, so the owner lands beyond z = 5.
        assertTrue(player.getZ() > 5.0 && away.getZ() == 0.5);
        use(player);
        String message = ((ClientboundSystemChatPacket) lastSent(player)).content().getString();
        // The text starts with the red colour code, and the seconds left read 9 or 10 depending on
        // rounding when the check happens.
        assertTrue(message.matches("§cTeleport cooldown: (9|10)s"), message);
        // The refused press spawns no pearl, and the pearls thrown earlier are gone.
        assertTrue(server.overworld().entities.stream().noneMatch(ThrownEnderpearl.class::isInstance));
    }

    @Test
    void landSlowHoldsOnDryLandOnly() {
        var player = join("tidal", 0);
        tick(2);
        var speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        // Base speed 0.1 less Finned's 0.02 gives 0.08.
        assertEquals(0.08, speed.getValue(), 1e-9);
        place(Blocks.WATER, player.blockPosition());
        tick(1);
        // Once water fills the player's block, one tick removes the modifier and speed returns to
        // 0.1.
        assertEquals(0.1, speed.getValue(), 1e-9);
    }

    @Test
    void powersTickInEveryLevelAndTheNetherCurseLeavesAStrongerEffect() {
        var player = join("tidal", 0);
        var shade = join("shade", 0);
        // Night vision goes underwater only where the power says so.
        place(Blocks.WATER, shade.blockPosition(), shade.blockPosition().above());
        // A level-3 Weakness is added before entering the Nether, to check whether the curse
        // overwrites it.
        player.addEffect(new MobEffectInstance(WEAKNESS, 100, 2, false, true, true));
        moveTo(player, Level.NETHER);
        tick(1);
        // The curse's Slowness is ambient, and Deep Sight also works in the other level.
        assertTrue(player.getEffect(SLOWNESS).isAmbient() && player.hasEffect(NIGHT_VISION));
        assertFalse(shade.hasEffect(NIGHT_VISION));
        // The stronger Weakness that was already there keeps its amplifier 2.
        assertEquals(2, player.getEffect(WEAKNESS).getAmplifier());
        moveTo(player, Level.OVERWORLD);
        tick(1);
        assertFalse(player.hasEffect(SLOWNESS));
        // Back in the overworld, the curse's Slowness is gone but the Weakness it did not add
        // remains.
        assertTrue(player.hasEffect(WEAKNESS));
    }

    @Test
    void flightAndPhantomFormGlideWithoutAnElytra() {
        var skyborn = join("skyborn", 20);
        var phantom = join("phantom", 20);
        // Before its key press the phantom cannot glide, and slime has neither gliding power.
        assertFalse(phantom.tryToStartFallFlying() || join("slime", 20).tryToStartFallFlying());
        use(phantom);
        // Skyborn glides without pressing anything, and the phantom glides once its form is
        // switched on.
        assertTrue(skyborn.tryToStartFallFlying() && phantom.tryToStartFallFlying());
        tick(10);
        assertTrue(skyborn.isFallFlying() && phantom.isFallFlying());
    }

    @Test
    void climbingSwitchedOnMakesAWallBesideAnAirbornePlayerClimbable() {
        var player = join("weaver", 5);
        // Stone goes north of the player, who is floating at y = 5, so the wall is beside an
        // airborne player.
        place(Blocks.STONE, player.blockPosition().north());
        tick(1);
        // With climbing switched off, the wall does not count as climbable.
        assertFalse(player.onClimbable());
        use(player);
        assertEquals(new ClientboundSystemChatPacket(Component.literal("Wall Climb: on"), true), lastSent(player));
        tick(5);
        assertTrue(player.onClimbable());
        // The player clings to the wall, so the fall distance is cleared to 0.
        assertEquals(0.0, player.fallDistance);
    }

    @Test
    void dashLaunchesAndItsChargedHitHurtsMoreAndKnocksAway() {
        var player = join("skyborn", 0);
        // The target stands two blocks ahead along the look, within reach.
        var target = mob(2.5);
        use(player);
        // A level look is (0, 0, 1), and scaling it by 1.5 gives a z of 1.5.
        assertEquals(1.5, ((ClientboundSetEntityMotionPacket) lastSent(player)).movement().z, 1e-9);
        player.attack(target);
        // A plain hit takes 1, as onHitTraitsAndAttackBonuses shows, so the charged hit costs 4
        // and takes 20 down to 16.
        assertEquals(16f, target.getHealth());
        assertEquals(1.2, target.getDeltaMovement().z, 1e-9);
    }

    @Test
    void dragonFireballCloudHurtsOthersButNotItsHolder() {
        var player = join("ember", 0);
        var bystander = mob(1.5);
        // Looking straight down, the fireball strikes at the holder's feet, and the cloud reaches
        // the bystander one block away.
        player.setXRot(90f);
        use(player);
        tick(25);
        assertEquals(14f, bystander.getHealth());
        // The cloud takes 6 from the bystander over 25 ticks, while its holder stays at full
        // health.
        assertEquals(20f, player.getHealth());
    }

    // Traits

    @Test
    void fallsHurtUnlessATraitOrPowerSparesThem() {
        // From 10 blocks: 7 damage, 10.5 with brittle bones; phasing is switched on.
        Map<String, Float> health = Map.of("slime", 20f, "phantom", 20f, "voidwalker", 20f, "shade", 20f,
                "weaver", 13f, "skyborn", 9.5f);
        Map<String, ServerPlayer> players = new HashMap<>();
        // Every player starts 10 blocks up, so the falls land at the same time.
        health.keySet().forEach(origin -> players.put(origin, join(origin, 10)));
        var shade = players.get("shade");
        use(shade);
        tick(40);
        health.forEach((origin, expected) -> assertEquals(expected, players.get(origin).getHealth(), origin));
        // Phasing lets generic damage pass, but not magic.
        shade.hurt(new DamageSource(GENERIC, null, null), 4f);
        shade.hurt(new DamageSource(MAGIC, null, null), 4f);
        // Only the magic hit lands: 20 - 4 = 16.
        assertEquals(16f, shade.getHealth());
    }

    @Test
    void bounceIsCappedAndSneakingLandsWithoutOne() {
        var high = join("slime", 40);
        var sneaking = join("slime", 10);
        sneaking.setShiftKeyDown(true);
        tick(60);
        // The first packet the high player receives is the bounce. From 40 blocks its upward
        // motion is held at 1.5.
        assertEquals(1.5, ((ClientboundSetEntityMotionPacket) high.connection.sent.get(0)).movement().y);
        // The sneaking slime gets no motion packet and takes no damage from the fall.
        assertTrue(sneaking.connection.sent.isEmpty() && sneaking.getHealth() == 20f);
    }

    @Test
    void damageRules() {
        var voidwalker = join("voidwalker", 0);
        var warden = mob(1.5);
        // Thorns hits the warden back; effect immunity blocks magic; revenge adds 8 to the wither's hit.
        voidwalker.hurt(voidwalker.damageSources().mobAttack(warden), 1f);
        // Effect immunity blocks this whole 5.
        voidwalker.hurt(new DamageSource(MAGIC, null, null), 5f);
        voidwalker.hurt(voidwalker.damageSources().mobAttack(new WitherBoss(server.overworld())), 1f);
        // Thorns returns 2 to the warden: 20 - 2 = 18.
        assertEquals(18f, warden.getHealth());
        // 20 less two hits of 1 + 8 leaves 2, so both mob attacks carried the extra 8 and the
        // magic damage was blocked.
        assertEquals(2f, voidwalker.getHealth());
        var ember = join("ember", 0);
        var tidal = join("tidal", 0);
        ember.igniteForSeconds(2f);
        tidal.igniteForSeconds(2f);
        tick(40);
        assertEquals(20f, ember.getHealth());
        // Tidal loses 4, twice what the same fire costs without Fire Weakness. Ember's Fireborn
        // spares it entirely.
        assertEquals(16f, tidal.getHealth());
    }

    @Test
    void rawMeatFeedsMoreAndPlantSaturationSkipsMeatAndIsCapped() {
        var weaver = eat("weaver", Items.BEEF, 10, 0f);
        var bread = eat("slime", Items.BREAD, 10, 0f);
        var beef = eat("slime", Items.COOKED_BEEF, 10, 0f);
        // +2 saturation is capped at the food level 6, then the berries add 0.4.
        var berries = eat("slime", Items.SWEET_BERRIES, 6, 5f);
        // Eating takes 32 ticks, so every meal finishes within this call.
        tick(32);
        // Carnivore raises a food level of 10 to 16 after one raw beef.
        assertEquals(16, weaver.getFoodData().getFoodLevel());
        // Bread's saturation of 6 plus the 2 from Herbivore gives 8.
        assertEquals(8f, bread.getFoodData().getSaturationLevel(), 1e-5);
        // Cooked beef is meat, so Herbivore adds nothing and its 12.8 stands.
        assertEquals(12.8f, beef.getFoodData().getSaturationLevel(), 1e-5);
        assertEquals(6.4f, berries.getFoodData().getSaturationLevel(), 1e-5);
    }

    @Test
    void largeAppetiteCostsExhaustionForTicksHealingAndEffort() {
        var player = join("shade", 0);
        // At full health this heal costs nothing, and health then drops to 10 so the next heal
        // counts.
        player.heal(4f);
        player.setHealth(10f);
        // Healing at full health is free; healing 4 costs 2, tripled; an effort of 1 costs 3; 80 ticks add 1.
        player.heal(4f);
        player.causeFoodExhaustion(1f);
        tick(80);
        // 6 for the heal, 3 for the effort and 1 for the ticks make 10.
        assertEquals(10f, player.getFoodData().getExhaustionLevel(), 1e-5);
    }

    @Test
    void onHitTraitsAndAttackBonuses() {
        var weaver = join("weaver", 0);
        var shade = join("shade", 0);
        var ember = join("ember", 0);
        var phantom = join("phantom", 5);
        var skyborn = join("skyborn", 20);
        var target = mob(2.5);
        // Lets the per-tick traits act once before anyone attacks.
        tick(3);
        shade.setHealth(10f);
        ember.igniteForSeconds(5f);
        skyborn.tryToStartFallFlying();
        for (ServerPlayer attacker : List.of(weaver, shade, ember, phantom, skyborn)) attacker.attack(target);
        // Five hits of 1, plus 3 from the burning ember and 4 from the gliding skyborn.
        assertEquals(8f, target.getHealth());
        assertTrue(target.hasEffect(POISON) && target.hasEffect(HUNGER) && target.isOnFire());
        assertEquals(1, target.getEffect(SLOWNESS).getAmplifier());
        // Frostbite's falling hit sets 100 frozen ticks.
        assertEquals(100, target.getTicksFrozen());
        // The weaver's hit leaves a cobweb in the target's block.
        assertTrue(server.overworld().getBlockState(target.blockPosition()).is(Blocks.COBWEB));
        // Life steal gives the shade back 1 from its hit: 10 to 11.
        assertEquals(11f, shade.getHealth());
        assertEquals(6f, shade.getFoodData().getSaturationLevel(), 1e-5);
    }

    @Test
    void perTickTraitsAndTheEffectsTheyKeep() {
        var slime = join("slime", 0);
        slime.setSprinting(true);
        slime.addEffect(new MobEffectInstance(SPEED, 1000, 3, false, true, true));
        var skyborn = join("skyborn", 0);
        var ember = join("ember", 0);
        var phantom = join("phantom", 0);
        var voidwalker = join("voidwalker", 0);
        skyborn.startSleeping(skyborn.blockPosition());
        ember.addEffect(new MobEffectInstance(POISON, 100, 0, false, true, true));
        ember.setHealth(10f);
        phantom.setTicksFrozen(50);
        voidwalker.addEffect(new MobEffectInstance(WITHER, 100, 0, false, true, true));
        voidwalker.addEffect(new MobEffectInstance(SPEED, 300, 0, true, true, true));
        tick(200);
        // After 200 ticks, Fresh Air has woken the low sleeper, Hotblooded has cleared the poison
        // and Pure Blood has cleared the Wither.
        assertFalse(skyborn.isSleeping() || ember.hasEffect(POISON) || voidwalker.hasEffect(WITHER));
        // Sun healing: half a heart on tick 200 of the day.
        assertEquals(11f, ember.getHealth());
        // Cold Blood clears the 50 frozen ticks.
        assertEquals(0, phantom.getTicksFrozen());
        // Sunfire's Strength is ambient, which tells it apart from potion effects.
        assertTrue(ember.getEffect(STRENGTH).isAmbient());
        // High jump's level 1 beats strong ankles' 0; potion and beacon speed are left alone.
        assertEquals(1, slime.getEffect(JUMP_BOOST).getAmplifier());
        // The ambient Speed is kept, and the potion's level-4 Speed on the slime is not replaced.
        assertTrue(voidwalker.hasEffect(SPEED));
        assertEquals(3, slime.getEffect(SPEED).getAmplifier());
    }

    @Test
    void likeWaterSinksSlowerWithDolphinsGraceAndSwimWeaknessDrags() {
        // Two water columns, at x 0 and 1 from y 0 to 9, hold every player at x 0.5 underwater.
        for (int y = 0; y < 10; y++) place(Blocks.WATER, new BlockPos(0, y, 0), new BlockPos(1, y, 0));
        var tidal = join("tidal", 8);
        var weaver = join("weaver", 8);
        var slime = join("slime", 8);
        // Every player starts with the same motion, so any differences come from their traits
        // alone.
        for (ServerPlayer player : List.of(tidal, weaver, slime)) player.setDeltaMovement(0.5, -0.5, 0);
        tick(1);
        // Tidal sinks only 0.2 in one tick, while slime falls the full 0.5.
        assertEquals(7.8, tidal.getY(), 1e-9);
        assertEquals(7.5, slime.getY(), 1e-9);
        // Heavy Legs drags the weaver's forward motion to 0.34, against slime's 0.4.
        assertEquals(0.34, weaver.getDeltaMovement().x, 1e-9);
        assertEquals(0.4, slime.getDeltaMovement().x, 1e-9);
        assertTrue(tidal.hasEffect(DOLPHINS_GRACE) && !slime.hasEffect(DOLPHINS_GRACE));
    }

    // What the host and the client do

    private ServerPlayer join(String origin, double y) {
        // Every player spawns at x 0.5, z 0.5, the centre of block (0, 0), with only the height
        // varying.
        var player = new ServerPlayer(server.overworld());
        player.setPos(0.5, y, 0.5);
        server.overworld().addFreshEntity(player);
        choose(player, origin);
        return player;
    }

    private static void choose(ServerPlayer player, String origin) {
        // Test names are bare paths, so the namespace is added to make the full id the registry
        // expects.
        player.connection.handleCustomPayload(new OriginsNetworking.ChooseOriginPayload("origins_goose:" + origin));
    }

    private static void use(ServerPlayer player) {
        player.connection.handleCustomPayload(new OriginsNetworking.UsePowerPayload());
    }

    private static Object lastSent(ServerPlayer player) {
        // Returns the newest packet and throws when the connection has sent nothing.
        return player.connection.sent.get(player.connection.sent.size() - 1);
    }

    private ServerPlayer eat(String origin, Item food, int foodLevel, float saturation) {
        var player = join(origin, 0);
        player.getFoodData().setFoodLevel(foodLevel);
        player.getFoodData().setSaturation(saturation);
        // This only starts eating. The food takes effect after enough ticks pass.
        player.startUsingItem(new ItemStack(food));
        return player;
    }

    private Warden mob(double z) {
        var mob = new Warden(server.overworld());
        // The mob stands on the z axis, which a level look at yaw 0 points along.
        mob.setPos(0.5, 0, z);
        server.overworld().addFreshEntity(mob);
        return mob;
    }

    private void moveTo(Entity entity, ResourceKey<Level> dimension) {
        entity.teleportTo(server.getLevel(dimension), 0.5, 0, 0.5, Set.of(), 0, 0, true);
    }

    private void place(Block block, BlockPos... positions) {
        // Each block is set with updates, as a placed block would be.
        for (BlockPos pos : positions) server.overworld().setBlockAndUpdate(pos, block.defaultBlockState());
    }

    private void tick(int ticks) {
        // Each call runs one full server tick, so every power of every player ticks once.
        for (int i = 0; i < ticks; i++) server.tickServer();
    }
}
