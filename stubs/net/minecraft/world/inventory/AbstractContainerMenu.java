// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots synced to the client copy, and stack moving.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private AbstractContainerMenu remote;
    protected AbstractContainerMenu(MenuType<?> type, int id) { menuType = type; containerId = id; }
    public MenuType<?> getType() { return menuType; }
    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    protected void addDataSlots(ContainerData d) { data.add(d); }
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);

    /** The copy that the client holds; data slots reach it on broadcast. */
    public void setRemote(AbstractContainerMenu copy) { remote = copy; }
    public void setData(int id, int value) {
        for (ContainerData d : data) { if (id < d.getCount()) { d.set(id, value); return; } id -= d.getCount(); }
    }
    /**
     * Only data slots reach the copy here, all of them on every call, while Minecraft also syncs
     * item slots and sends only changed values.
     */
    public void broadcastChanges() {
        if (remote == null) return;
        int id = 0;
        // Data slot values travel as shorts.
        for (ContainerData d : data) for (int i = 0; i < d.getCount(); i++) remote.setData(id++, (short) d.get(i));
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((Level level, BlockPos pos) -> level.getBlockState(pos).is(block) && player.distanceToSqr(Vec3.atCenterOf(pos)) <= 64.0, true);
    }

    /** Merges into matching stacks first, then fills empty slots that accept it, over [start, end). */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            if (pass == 0 && !stack.isStackable()) continue;
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.getItem();
                int max = Math.min(slot.getMaxStackSize(stack), stack.getMaxStackSize());
                if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there) && there.getCount() < max) {
                    int add = Math.min(stack.getCount(), max - there.getCount());
                    there.grow(add);
                    stack.shrink(add);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && there.isEmpty() && slot.mayPlace(stack)) {
                    // This stub keeps filling further empty slots, whereas Minecraft places into
                    // one empty slot and stops.
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
