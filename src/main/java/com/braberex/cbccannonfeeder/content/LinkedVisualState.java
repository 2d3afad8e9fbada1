package com.braberex.cbccannonfeeder.content;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class LinkedVisualState {

    private LinkedVisualState() {}

    public static void update(BlockEntity be, boolean linked) {
        BlockState current = be.getBlockState();
        // Blocks without LINKED are ignored. Returning when the value is unchanged avoids a
        // setBlock on every tick.
        if (!current.hasProperty(CannonFeederBlock.LINKED) || current.getValue(CannonFeederBlock.LINKED) == linked) return;
        BlockState next = current.setValue(CannonFeederBlock.LINKED, linked);
        Level level = be.getLevel();
        if (level != null && !level.isClientSide && level.getBlockEntity(be.getBlockPos()) == be
                && level.getBlockState(be.getBlockPos()).is(current.getBlock())) {
            // UPDATE_ALL updates neighbours and sends the change to clients. Otherwise, as while the
            // block is being removed, only the cached state of the block entity changes.
            level.setBlock(be.getBlockPos(), next, Block.UPDATE_ALL);
        } else {
            be.setBlockState(next);
        }
    }
}
