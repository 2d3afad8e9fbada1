/*
 * Builds the feeder's container screen: six feeder slots, then the 27 player inventory slots, then
 * the 9 hotbar slots. On the server, four data slots read status, progress, duration and speed
 * live from the block entity. On the client, the matching SimpleContainerData is filled by menu
 * sync. Shift-click sends munitions to their own feeder slot group, and other items between the
 * inventory and the hotbar.
 */
package com.braberex.cbccannonfeeder.content;

import com.braberex.cbccannonfeeder.config.FeederConfig;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class FeederMenu extends AbstractContainerMenu {

    private final CannonFeederEntity feeder;
    private final ContainerLevelAccess access;
    private final ContainerData data;

    /** Client constructor: reads the feeder position from the buffer sent by the server. */
    public FeederMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Looks up the block entity in the client's level and throws if it is not a feeder.
        this(id, inv, find(inv, buf.readBlockPos()), new SimpleContainerData(4));
    }

    /** Server constructor: the data slots read live from the block entity. */
    public FeederMenu(int id, Inventory inv, CannonFeederEntity feeder) {
        this(id, inv, feeder, new ContainerData() {
            @Override public int get(int slot) {
                return switch (slot) {
                    case 0 -> feeder.status().ordinal();
                    case 1 -> feeder.progress();
                    case 2 -> FeederConfig.RELOAD_TICKS.get();
                    // Clamped to Short.MAX_VALUE because menu data slots sync as shorts. A speed
                    // of -300.4 is sent as 300.
                    case 3 -> Math.min(Short.MAX_VALUE, Math.round(Math.abs(feeder.getSpeed())));
                    default -> 0;
                };
            }
            // Writes are ignored, since every value comes from the block entity.
            @Override public void set(int slot, int value) {}
            @Override public int getCount() { return 4; }
        });
    }

    private FeederMenu(int id, Inventory inv, CannonFeederEntity feeder, ContainerData data) {
        super(FeederRegistry.MENU.get(), id);
        this.feeder = feeder;
        this.data = data;
        access = ContainerLevelAccess.create(feeder.getLevel(), feeder.getBlockPos());

        // Shells use a column at x 44 and propellant a column at x 116. Each has three rows 18
        // pixels apart.
        for (int r = 0; r < 3; r++) addSlot(new SlotItemHandler(feeder.inventory(), r, 44, 29 + 18 * r));
        for (int r = 0; r < 3; r++) addSlot(new SlotItemHandler(feeder.inventory(), r + 3, 116, 29 + 18 * r));

        // Player inventory indices 9–35 become menu slots 6–32. The hotbar, indices 0–8, follows
        // as slots 33–41.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + 18 * c, 118 + 18 * r));
        for (int c = 0; c < 9; c++) addSlot(new Slot(inv, c, 8 + 18 * c, 176));
        addDataSlots(data);
    }

    public int status() { return data.get(0); }
    public int progress() { return data.get(1); }
    /**
     * Floored at 1, so a progress ratio cannot divide by zero while the client's value is still 0.
     */
    public int duration() { return Math.max(1, data.get(2)); }
    public int rpm() { return data.get(3); }

    @Override
    public boolean stillValid(Player player) {
        // The menu closes once the player is out of reach or the block there is no longer a
        // feeder.
        return stillValid(access, player, FeederRegistry.FEEDER.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();

        // Slots 0-5 feeder, 6-32 player inventory, 33-41 hotbar.
        boolean moved;
        // Feeder slots move out with reverse filling, which starts at the hotbar end. A shell from
        // the player tries only slots 0–2, and propellant only slots 3–5. Other items swap between
        // the inventory and the hotbar.
        if (index < 6) {
            moved = moveItemStackTo(stack, 6, 42, true);
        } else if (FeederInventory.shell(stack)) {
            moved = moveItemStackTo(stack, 0, 3, false);
        } else if (FeederInventory.propellant(stack)) {
            moved = moveItemStackTo(stack, 3, 6, false);
        } else if (index < 33) {
            moved = moveItemStackTo(stack, 33, 42, false);
        } else {
            moved = moveItemStackTo(stack, 6, 33, false);
        }
        // Returning EMPTY stops the caller from retrying the quick move.
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, stack);
        return copy;
    }

    private static CannonFeederEntity find(Inventory inv, BlockPos pos) {
        if (inv.player.level().getBlockEntity(pos) instanceof CannonFeederEntity be) return be;
        throw new IllegalStateException("Cannon Feeder menu opened without its block entity");
    }
}
