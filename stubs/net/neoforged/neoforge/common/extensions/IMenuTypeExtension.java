// Stand-in for NeoForge's IMenuTypeExtension: menu types whose client copy reads extra data.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IMenuTypeExtension {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) { return new MenuType<>(factory); }
    interface IContainerFactory<T extends AbstractContainerMenu> { T create(int id, Inventory inventory, RegistryFriendlyByteBuf buf); }
}
