// Stand-in for NeoForge's ItemHandlerHelper: the comparator signal of an inventory.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}
    /** 0 when empty, otherwise 1 + 14 * the average fill of the slots. */
    public static int calcRedstoneFromInventory(IItemHandler inv) {
        if (inv == null) return 0;
        float fill = 0;
        boolean any = false;
        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack s = inv.getStackInSlot(i);
            if (s.isEmpty()) continue;
            fill += (float) s.getCount() / Math.min(inv.getSlotLimit(i), s.getMaxStackSize());
            any = true;
        }
        return any ? (int) Math.floor(fill / inv.getSlots() * 14.0F) + 1 : 0;
    }
}
