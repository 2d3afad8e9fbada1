package com.braberex.cbccannonfeeder.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public final class BreechHosePoint {

    private BreechHosePoint() {}

    /**
     * The hose attachment point of a breech: the top of the block, shifted slightly toward the chamber.
     *
     * @param pos   the breech's position
     * @param state the breech's blockstate (must carry {@link BlockStateProperties#FACING})
     */
    public static Vec3 at(BlockPos pos, BlockState state) {
        return at(pos, state.getValue(BlockStateProperties.FACING));
    }

    /**
     * The hose attachment point for a breech pointed along {@code facing}; the offset goes the opposite way, toward
     * the chamber.
     */
    public static Vec3 at(BlockPos pos, Direction facing) {
        Direction towardChamber = facing.getOpposite();
        // Example: a breech at (0, 64, 0) facing north gives (0.5, 65.0, 0.625), which is the
        // block centre raised to the top face, then moved an eighth of a block south.
        return Vec3.atCenterOf(pos)
                .add(0.0, 0.5, 0.0)
                .add(Vec3.atLowerCornerOf(towardChamber.getNormal()).scale(0.125));
    }
}
