// Stand-in for CBC's BigCartridgeBlockItem: the cartridge item carries its power in its custom data.
package rbasamoyai.createbigcannons.munitions.big_cannon.propellant;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import rbasamoyai.createbigcannons.index.CBCBlocks;

public class BigCartridgeBlockItem extends BlockItem {
    public BigCartridgeBlockItem(Block block, Properties properties) { super(block, properties); }
    public static int getPower(ItemStack stack) { CustomData d = stack.get(DataComponents.CUSTOM_DATA); return d == null ? 0 : d.tag().getInt("Power"); }
    public static ItemStack getWithPower(int power) {
        ItemStack stack = new ItemStack(CBCBlocks.BIG_CARTRIDGE.get());
        CompoundTag tag = new CompoundTag();
        tag.putInt("Power", power);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }
}
