// Stand-in for NeoForge's SlotItemHandler: a menu slot backed by an item handler and its rules.
package net.neoforged.neoforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.Slot;

/**
 * The slot's container is null here; NeoForge passes an empty zero-size container instead.
 */
public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int slot;
    public SlotItemHandler(IItemHandler handler, int slot, int x, int y) { super((Container) null, slot, x, y); this.handler = handler; this.slot = slot; }
    @Override public ItemStack getItem() { return handler.getStackInSlot(slot); }
    @Override public void set(ItemStack stack) { ((IItemHandlerModifiable) handler).setStackInSlot(slot, stack); }
    @Override public void setChanged() {}
    @Override public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && handler.isItemValid(slot, stack); }
    @Override public int getMaxStackSize() { return handler.getSlotLimit(slot); }
}
