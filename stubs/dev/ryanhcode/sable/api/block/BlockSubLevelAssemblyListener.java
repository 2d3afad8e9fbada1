// Stand-in for Sable's BlockSubLevelAssemblyListener: told after its block moved into or out of a sub-level.
package dev.ryanhcode.sable.api.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockSubLevelAssemblyListener {
    void afterMove(ServerLevel origin, ServerLevel result, BlockState oldState, BlockPos oldPos, BlockPos newPos);
}
