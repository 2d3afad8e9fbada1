// Stand-in for CBC's PowderChargeBlock: one unit of power and stress, always ignitable.
package rbasamoyai.createbigcannons.munitions.big_cannon.propellant;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public class PowderChargeBlock extends Block implements BigCannonPropellantBlock {
    public PowderChargeBlock(Properties properties) { super(properties); }
    /**
     * Fixed at 1 here; CBC reads charge strength and stress from its server config.
     */
    @Override public float getChargePower(StructureBlockInfo info) { return 1f; }
    @Override public float getStressOnCannon(StructureBlockInfo info) { return 1f; }
    @Override public boolean canBeIgnited(StructureBlockInfo info, Direction dir) { return true; }
    @Override public StructureBlockInfo getHandloadingInfo(ItemStack stack, BlockPos pos, Direction dir, HolderLookup.Provider registries) { return new StructureBlockInfo(pos, defaultBlockState(), null); }
}
