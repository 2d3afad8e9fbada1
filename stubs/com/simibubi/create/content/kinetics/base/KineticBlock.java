// Stand-in for Create's KineticBlock: a wrenchable block that turns.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import net.minecraft.world.level.block.Block;

public abstract class KineticBlock extends Block implements IRotate, IWrenchable {
    public KineticBlock(Properties properties) { super(properties); }
}
