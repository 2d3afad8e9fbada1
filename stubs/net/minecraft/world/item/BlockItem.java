// Stand-in for Minecraft's BlockItem: places its block against the clicked face.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; BY_BLOCK.put(block, this); }
    public Block getBlock() { return block; }
    @Override public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        // Only air counts as free space here, while Minecraft also places into replaceable blocks
        // such as grass.
        if (!place.getLevel().getBlockState(place.getClickedPos()).isAir()) return InteractionResult.FAIL;
        BlockState state = block.getStateForPlacement(place);
        if (state == null || !place.getLevel().setBlock(place.getClickedPos(), state, 11)) return InteractionResult.FAIL;
        block.setPlacedBy(place.getLevel(), place.getClickedPos(), state, place.getPlayer());
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
