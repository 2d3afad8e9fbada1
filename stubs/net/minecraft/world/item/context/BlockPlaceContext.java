// Stand-in for Minecraft's BlockPlaceContext: placing a block against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;
    public BlockPlaceContext(UseOnContext c) { super(c.getLevel(), c.getPlayer(), c.getHand(), c.getItemInHand(), new net.minecraft.world.phys.BlockHitResult(null, c.getClickedFace(), c.getClickedPos(), false)); pos = c.getClickedPos().relative(c.getClickedFace()); }
    @Override public BlockPos getClickedPos() { return pos; }
}
