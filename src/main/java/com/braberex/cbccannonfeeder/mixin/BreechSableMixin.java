/*
 * Makes the feeder breech block a Sable sub-level assembly listener. When Sable moves the block
 * into another level, the shared SableAssembly.afterMove runs with both levels and both positions.
 */
package com.braberex.cbccannonfeeder.mixin;

import com.braberex.cbccannonfeeder.compat.SableAssembly;
import com.braberex.cbccannonfeeder.content.FeederBreechBlock;

import dev.ryanhcode.sable.api.block.BlockSubLevelAssemblyListener;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mirrors {@link FeederSableMixin} for the breech block.
 */
@Mixin(FeederBreechBlock.class)
public abstract class BreechSableMixin implements BlockSubLevelAssemblyListener {

    @Override
    public void afterMove(ServerLevel origin, ServerLevel result, BlockState oldState,
            BlockPos oldPos, BlockPos newPos) {
        // The old block state is not passed on, so SableAssembly works only from the two levels
        // and the two positions.
        SableAssembly.afterMove(origin, result, oldPos, newPos);
    }
}
