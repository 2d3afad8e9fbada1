// Stand-in for CBC's BigCannonPropellantBlock: power, stress and ignition of a propellant block.
package rbasamoyai.createbigcannons.munitions.big_cannon.propellant;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public interface BigCannonPropellantBlock {
    float getChargePower(StructureBlockInfo info);
    float getStressOnCannon(StructureBlockInfo info);
    boolean canBeIgnited(StructureBlockInfo info, Direction dir);
    StructureBlockInfo getHandloadingInfo(ItemStack stack, BlockPos pos, Direction dir, HolderLookup.Provider registries);
}
