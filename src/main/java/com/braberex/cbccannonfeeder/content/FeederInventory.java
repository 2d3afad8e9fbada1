/*
 * Holds six slots as a NeoForge item handler that only accepts Create Big Cannons munitions.
 * Projectile blocks go in the shell slots and powder charges or charged cartridges go in the
 * propellant slots. Loading always restores all six slots.
 */
package com.braberex.cbccannonfeeder.content;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import rbasamoyai.createbigcannons.munitions.big_cannon.ProjectileBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCartridgeBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCartridgeBlockItem;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.PowderChargeBlock;

/**
 * Three shell slots (0-2) followed by three propellant slots (3-5).
 */
public class FeederInventory extends ItemStackHandler {

    public FeederInventory() {
        super(6);
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // Always restore all six slots, whatever size the saved tag records.
        CompoundTag fixed = tag.copy();
        // The copy leaves the caller's tag unchanged while the size is forced to six.
        fixed.putInt("Size", 6);
        super.deserializeNBT(registries, fixed);
    }

    public static boolean shell(ItemStack stack) {
        return stack.getItem() instanceof BlockItem bi && bi.getBlock() instanceof ProjectileBlock;
    }

    public static boolean propellant(ItemStack stack) {
        if (stack.getItem() instanceof BlockItem bi) {
            // Powder charges are always accepted. Big cartridges are accepted only with power
            // above zero, so empty cartridges are refused.
            return bi.getBlock() instanceof PowderChargeBlock
                    || (bi.getBlock() instanceof BigCartridgeBlock && BigCartridgeBlockItem.getPower(stack) > 0);
        }
        return false;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // An empty stack or an out-of-range slot is always invalid.
        return !stack.isEmpty() && slot >= 0 && slot < 6
                && (slot < 3 ? shell(stack) : propellant(stack));
    }
}
