// Stand-in for CBC's BigCannonBlockItem.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class BigCannonBlockItem extends BlockItem {
    public BigCannonBlockItem(Block block, Properties properties) { super(block, properties); }
}
