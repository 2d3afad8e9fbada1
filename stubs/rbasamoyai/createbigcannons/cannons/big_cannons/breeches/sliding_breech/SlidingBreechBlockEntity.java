// Stand-in for CBC's SlidingBreechBlockEntity: a kinetic cannon end whose slide is open, partly open or closed.
package rbasamoyai.createbigcannons.cannons.big_cannons.breeches.sliding_breech;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBehavior;
import rbasamoyai.createbigcannons.cannons.big_cannons.IBigCannonBlockEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.cannon_end.BigCannonEnd;

public class SlidingBreechBlockEntity extends KineticBlockEntity implements IBigCannonBlockEntity {
    private final BigCannonBehavior behavior;
    /** 0 closed, 1 fully open. */
    public float openProgress;
    public SlidingBreechBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); behavior = new BigCannonBehavior(pos); }
    @Override public BigCannonBehavior cannonBehavior() { return behavior; }
    public BigCannonEnd getOpeningType() { return openProgress <= 0 ? BigCannonEnd.CLOSED : openProgress >= 1 ? BigCannonEnd.OPEN : BigCannonEnd.PARTIAL; }
    @Override protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean client) { super.write(tag, registries, client); tag.putFloat("Progress", openProgress); behavior.write(tag); }
    @Override protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean client) { super.read(tag, registries, client); openProgress = tag.getFloat("Progress"); behavior.read(tag); }
}
