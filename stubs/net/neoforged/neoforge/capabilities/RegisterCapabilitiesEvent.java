// Stand-in for NeoForge's RegisterCapabilitiesEvent: mods attach capability providers to block entity types.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> cap, BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        // A second provider for the same type replaces the first here; NeoForge keeps both and
        // tries them in order.
        cap.providers.put(type, (ICapabilityProvider<BlockEntity, C, T>) provider);
    }
    public boolean isBlockEntityRegistered(BlockCapability<?, ?> cap, BlockEntityType<?> type) { return cap.providers.containsKey(type); }
}
