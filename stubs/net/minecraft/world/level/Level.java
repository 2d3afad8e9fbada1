// Stand-in for Minecraft's Level: block states, block entities, entities, time and chunk loading of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public class Level {
    /** setBlock flag: the block is being moved (a piston, a contraption), not broken. */
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    protected final List<Entity> entities = new ArrayList<>();
    /** The signal a comparator beside each position read at its last neighbour notification. */
    public final Map<BlockPos, Integer> comparatorSignals = new HashMap<>();
    private long gameTime;

    protected Level(ResourceLocation dimension, boolean client) { this.dimension = new ResourceKey<>(dimension); isClientSide = client; }
    public ResourceKey<Level> dimension() { return dimension; }
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    public long getGameTime() { return gameTime; }

    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return hasChunkAt(pos) ? blockEntities.get(pos) : null; }
    public java.util.Collection<BlockEntity> getBlockEntities() { return List.copyOf(blockEntities.values()); }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = blockEntities.remove(pos); if (be != null) be.setRemoved(); }
    /**
     * Only the piston bit of flags is read here, and the neighbour updates, onPlace call and
     * client sync that Minecraft drives by these flags are not done.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        old.onRemove(this, pos, state, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(pos, state)) != null) setBlockEntity(be);
        return true;
    }
    public void setBlockEntity(BlockEntity be) { be.setLevel(this); blockEntities.put(be.getBlockPos(), be); }

    public boolean hasChunkAt(BlockPos pos) { return !unloadedChunks.contains(chunk(pos.getX() >> 4, pos.getZ() >> 4)); }
    public boolean isLoaded(BlockPos pos) { return hasChunkAt(pos); }
    public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) { if (loaded) unloadedChunks.remove(chunk(chunkX, chunkZ)); else unloadedChunks.add(chunk(chunkX, chunkZ)); }
    private static long chunk(int x, int z) { return (long) x << 32 | (z & 0xFFFFFFFFL); }

    /**
     * Records the block's own signal in comparatorSignals instead of notifying neighbouring
     * comparators as Minecraft does.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) { comparatorSignals.put(pos, getBlockState(pos).getAnalogOutputSignal(this, pos)); }
    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) { return cap.getCapability(this, pos, context); }

    /**
     * Always accepts and posts no join event here, unlike NeoForge, where EntityJoinLevelEvent can
     * cancel the add.
     */
    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
    /** Called by Entity.remove: the entity leaves and the game bus hears of it. */
    public void removeEntity(Entity entity) { if (entities.remove(entity)) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this)); }
    public List<Entity> getEntities() { return entities; }

    /** One game tick: time advances, then block entities and entities tick. */
    public void tick() {
        gameTime++;
        // Ticks the block entities that implement Ticking, while Minecraft ticks them through
        // tickers that their EntityBlock provides.
        for (BlockEntity be : List.copyOf(blockEntities.values())) if (!be.isRemoved() && be instanceof Ticking t && hasChunkAt(be.getBlockPos())) t.tick();
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
    }

    /** A block entity that the level ticks. */
    public interface Ticking { void tick(); }
}
