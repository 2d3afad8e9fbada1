// Stand-in for Minecraft's player Inventory: 9 hotbar slots (0-8) then 27 main slots (9-35).
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    public int selected;
    private final ItemStack[] items = new ItemStack[36];
    public Inventory(Player player) { this.player = player; java.util.Arrays.fill(items, ItemStack.EMPTY); }
    /**
     * This stub reports only 36 slots, while Minecraft's inventory also counts armor and offhand,
     * giving 41.
     */
    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
