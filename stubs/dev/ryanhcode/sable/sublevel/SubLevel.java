// Stand-in for Sable's SubLevel: a plot of chunks in a level whose blocks move as one body, placed in the world by its pose.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.block.BlockSubLevelAssemblyListener;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SubLevel {
    /** Plots are 4 by 4 chunks. */
    private static final int PLOT_CHUNKS = 4;
    private final ServerLevel level;
    private final int chunkX, chunkZ;
    public Pose3d pose;
    public SubLevel(ServerLevel level, int plotChunkX, int plotChunkZ) {
        this.level = level; chunkX = plotChunkX; chunkZ = plotChunkZ;
        Sable.HELPER.subLevels.add(this);
    }
    public Level level() { return level; }
    public boolean holdsChunk(int x, int z) { return x >= chunkX && x < chunkX + PLOT_CHUNKS && z >= chunkZ && z < chunkZ + PLOT_CHUNKS; }
    public Pose3dc logicalPose() { return pose; }
    public Pose3dc renderPose(float partialTick) { return pose; }

    /**
     * Assembles blocks into the plot: each block's offset from origin, turned by quarter turns ((x,y,z) to (-z,y,x) each),
     * lands at the plot centre plus that offset, block entity data carried. The pose keeps the body where it stood.
     * Listener blocks are told after every block has moved. Returns old to new positions.
     */
    public Map<BlockPos, BlockPos> assemble(List<BlockPos> blocks, BlockPos origin, int quarterTurns) {
        BlockPos centre = new BlockPos(chunkX * 16 + 8, origin.getY(), chunkZ * 16 + 8);
        pose = new Pose3d(Vec3.atCenterOf(centre), Vec3.atCenterOf(origin), -quarterTurns * Math.PI / 2);
        Map<BlockPos, BlockPos> moved = new LinkedHashMap<>();
        Map<BlockPos, BlockState> states = new LinkedHashMap<>();
        for (BlockPos old : blocks) {
            BlockPos d = old.subtract(origin);
            for (int i = 0; i < (quarterTurns & 3); i++) d = new BlockPos(-d.getZ(), d.getY(), d.getX());
            BlockPos next = centre.offset(d);
            BlockState state = level.getBlockState(old);
            BlockEntity be = level.getBlockEntity(old);
            CompoundTag data = be == null ? null : be.saveWithFullMetadata(level.registryAccess());
            level.setBlock(old, Blocks.AIR.defaultBlockState(), Block.UPDATE_MOVE_BY_PISTON | Block.UPDATE_ALL);
            level.setBlock(next, state, Block.UPDATE_MOVE_BY_PISTON | Block.UPDATE_ALL);
            if (data != null && level.getBlockEntity(next) != null) level.getBlockEntity(next).loadWithComponents(data, level.registryAccess());
            moved.put(old, next);
            states.put(old, state);
        }
        moved.forEach((old, next) -> {
            if (states.get(old).getBlock() instanceof BlockSubLevelAssemblyListener l) l.afterMove(level, level, states.get(old), old, next);
        });
        return moved;
    }
}
