// Stand-in for Minecraft's MenuType: builds the client copy of a menu from the data the server wrote.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

public class MenuType<T extends AbstractContainerMenu> {
    private final IMenuTypeExtension.IContainerFactory<T> factory;
    public MenuType(IMenuTypeExtension.IContainerFactory<T> factory) { this.factory = factory; }
    public T create(int id, Inventory inventory, RegistryFriendlyByteBuf buf) { return factory.create(id, inventory, buf); }
}
