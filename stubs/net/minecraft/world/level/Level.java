// Stand-in for Minecraft's Level: stone below y 0, air above, and the blocks placed; sounds and game events are
// only recorded.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("overworld");
    public static final ResourceKey<Level> NETHER = new ResourceKey<>("the_nether");

    public final List<Entity> entities = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    public final List<GameEvent> gameEvents = new ArrayList<>();
    public long dayTime;
    public boolean raining;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * Always false, so code with a client check always takes the server path.
     */
    public boolean isClientSide() {
        return false;
    }

    public boolean isRaining() {
        return raining;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, (pos.y() < 0 ? Blocks.STONE : Blocks.AIR).defaultBlockState());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /** No placed block stands above the position. */
    public boolean canSeeSky(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(e -> e.getKey().x() == pos.x() && e.getKey().z() == pos.z()
                && e.getKey().y() > pos.y() && !e.getValue().isAir());
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /**
     * The position, volume, pitch and excluded player are dropped, and only the sound's name is
     * kept.
     */
    public void playSound(Player except, double x, double y, double z, String sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(Player except, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
}
