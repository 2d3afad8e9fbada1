// Stand-in for Minecraft's Player: hands, sneaking, action-bar messages, and opening a menu with its client copy and screen.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    private ItemStack offhand = ItemStack.EMPTY;
    private boolean shiftKeyDown;
    private int containerCounter;
    public AbstractContainerMenu containerMenu;
    /** The last message shown above the hotbar. */
    public Component actionBarMessage;
    public Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getItem(inventory.selected) : offhand; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack); else offhand = stack; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Chat messages (actionBar false) are dropped here, while Minecraft shows them in chat.
     */
    public void displayClientMessage(Component message, boolean actionBar) { if (actionBar) actionBarMessage = message; }

    /** The server menu from createMenu; its client copy made by the menu type from the written buffer; the registered screen opened. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (level().isClientSide) return OptionalInt.empty();
        int id = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, inventory, this);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        AbstractContainerMenu copy = menu.getType().create(id, inventory, buf);
        menu.setRemote(copy);
        containerMenu = menu;
        menu.broadcastChanges();
        // The client copy and its screen are made in this same call, where Minecraft sends an
        // open-screen packet to the client.
        Minecraft.getInstance().setScreen(RegisterMenuScreensEvent.create(copy, inventory, provider.getDisplayName()));
        return OptionalInt.of(id);
    }
}
