// Stand-in for CBC's SlidingBreechBlock: a directional cannon end, turned by a shaft across its facing.
package rbasamoyai.createbigcannons.cannons.big_cannons.breeches.sliding_breech;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.foundation.block.IBE;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterial;

public abstract class SlidingBreechBlock extends Block implements BigCannonBlock, IBE<SlidingBreechBlockEntity>, IRotate, IWrenchable {
    private final BigCannonMaterial material;
    protected final Supplier<Block> quickfiringConversion;
    public SlidingBreechBlock(Properties properties, BigCannonMaterial material, Supplier<Block> quickfiringConversion) {
        super(properties);
        this.material = material;
        this.quickfiringConversion = quickfiringConversion;
    }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.FACING); }
    @Override public BigCannonMaterial getCannonMaterial() { return material; }
    @Override public Class<SlidingBreechBlockEntity> getBlockEntityClass() { return SlidingBreechBlockEntity.class; }
    @Override public Direction.Axis getRotationAxis(BlockState state) { return state.getValue(BlockStateProperties.FACING).getAxis() == Direction.Axis.Y ? Direction.Axis.Z : Direction.Axis.Y; }
    @Override public boolean hasShaftTowards(Level world, BlockPos pos, BlockState state, Direction face) { return face.getAxis() == getRotationAxis(state); }
    public abstract BlockEntityType<? extends SlidingBreechBlockEntity> getBlockEntityType();
}
