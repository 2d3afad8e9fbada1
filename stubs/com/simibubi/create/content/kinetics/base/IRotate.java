// Stand-in for Create's IRotate: which axis a kinetic block turns about and where its shafts are.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IRotate {
    Direction.Axis getRotationAxis(BlockState state);
    boolean hasShaftTowards(Level world, BlockPos pos, BlockState state, Direction face);
}
