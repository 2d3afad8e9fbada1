// Stand-in for CBC's BigCartridgeBlock: a cartridge whose stored power is its charge and stress; a spent one (power 0) won't ignite.
package rbasamoyai.createbigcannons.munitions.big_cannon.propellant;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public class BigCartridgeBlock extends Block implements BigCannonPropellantBlock {
    public BigCartridgeBlock(Properties properties) { super(properties); }
    public static int getPowerFromData(StructureBlockInfo info) { return info.nbt() == null ? 0 : info.nbt().getInt("Power"); }
    @Override public float getChargePower(StructureBlockInfo info) { return getPowerFromData(info); }
    @Override public float getStressOnCannon(StructureBlockInfo info) { return getPowerFromData(info); }
    @Override public boolean canBeIgnited(StructureBlockInfo info, Direction dir) { return getPowerFromData(info) > 0; }
    @Override public StructureBlockInfo getHandloadingInfo(ItemStack stack, BlockPos pos, Direction dir, HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Power", BigCartridgeBlockItem.getPower(stack));
        return new StructureBlockInfo(pos, defaultBlockState(), tag);
    }
    public ItemStack getExtractedItem(StructureBlockInfo info, HolderLookup.Provider registries) { return BigCartridgeBlockItem.getWithPower(getPowerFromData(info)); }
}
