// Stand-in for Minecraft's RegistryFriendlyByteBuf: the extra data written for a menu, read back in order.
package net.minecraft.network;

import java.util.ArrayDeque;
import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final ArrayDeque<Long> longs = new ArrayDeque<>();
    public RegistryFriendlyByteBuf writeBlockPos(BlockPos pos) { longs.add(pos.asLong()); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(longs.remove()); }
}
