/*
 * Gives the cannon feeder block the same Sable move hook as the breech. It passes the origin and
 * result levels and the old and new positions to SableAssembly.afterMove.
 */
package com.braberex.cbccannonfeeder.mixin;

import com.braberex.cbccannonfeeder.compat.SableAssembly;
import com.braberex.cbccannonfeeder.content.CannonFeederBlock;

import dev.ryanhcode.sable.api.block.BlockSubLevelAssemblyListener;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Hands the feeder's Sable sub-level move over to {@link SableAssembly#afterMove}.
 */
@Mixin(CannonFeederBlock.class)
public abstract class FeederSableMixin implements BlockSubLevelAssemblyListener {

    @Override
    public void afterMove(ServerLevel origin, ServerLevel result, BlockState oldState,
                          BlockPos oldPos, BlockPos newPos) {
        // oldState is dropped here too, so feeder moves and breech moves reach SableAssembly with
        // identical argument shapes.
        SableAssembly.afterMove(origin, result, oldPos, newPos);
    }
}
