// Stand-in for NeoForge's ItemStackHandler: a list of stacks with insert/extract rules, change hook and saving.
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected List<ItemStack> stacks;
    public ItemStackHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }
    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); onContentsChanged(slot); }
    @Override public int getSlotLimit(int slot) { return 99; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) {}

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) return stack;
        ItemStack there = stacks.get(slot);
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        if (!there.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(stack, there)) return stack;
            limit -= there.getCount();
        }
        if (limit <= 0) return stack;
        int moved = Math.min(limit, stack.getCount());
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(there.getCount() + moved));
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack there = stacks.get(slot);
        if (amount <= 0 || there.isEmpty()) return ItemStack.EMPTY;
        // Unlike NeoForge's handler, the amount is not first capped at the item's max stack size,
        // which matters only for slots holding more than that.
        int taken = Math.min(amount, there.getCount());
        if (!simulate) setStackInSlot(slot, there.copyWithCount(there.getCount() - taken));
        return there.copyWithCount(taken);
    }

    /**
     * Only id, count and custom data are saved, under one key per slot; NeoForge writes an Items
     * list with each stack's full data, so other components such as damage or enchantments are
     * lost here.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Size", stacks.size());
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack s = stacks.get(i);
            if (s.isEmpty()) continue;
            CompoundTag item = new CompoundTag();
            item.putString("id", BuiltInRegistries.ITEM.getKey(s.getItem()).toString());
            item.putInt("count", s.getCount());
            net.minecraft.world.item.component.CustomData data = s.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
            if (data != null) item.put("custom_data", data.copyTag());
            tag.put("Slot" + i, item);
        }
        return tag;
    }
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        stacks = new ArrayList<>(Collections.nCopies(tag.contains("Size") ? tag.getInt("Size") : stacks.size(), ItemStack.EMPTY));
        for (int i = 0; i < stacks.size(); i++) {
            if (!tag.contains("Slot" + i)) continue;
            CompoundTag item = tag.getCompound("Slot" + i);
            String[] id = item.getString("id").split(":", 2);
            ItemStack s = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(id[0], id[1])), item.getInt("count"));
            if (item.contains("custom_data")) s.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.of(item.getCompound("custom_data")));
            stacks.set(i, s);
        }
    }
}
