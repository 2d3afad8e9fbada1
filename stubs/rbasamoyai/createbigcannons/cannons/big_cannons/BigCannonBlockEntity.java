// Stand-in for CBC's barrel block entity.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BigCannonBlockEntity extends BlockEntity implements IBigCannonBlockEntity {
    private final BigCannonBehavior behavior;
    public BigCannonBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); behavior = new BigCannonBehavior(pos); }
    @Override public BigCannonBehavior cannonBehavior() { return behavior; }
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { behavior.write(tag); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { behavior.read(tag); }
}
