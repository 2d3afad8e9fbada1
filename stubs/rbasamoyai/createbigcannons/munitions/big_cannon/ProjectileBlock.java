// Stand-in for CBC's ProjectileBlock: a one-block shell that makes its projectile when fired.
package rbasamoyai.createbigcannons.munitions.big_cannon;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public class ProjectileBlock<T extends AbstractBigCannonProjectile> extends Block {
    private final Supplier<T> projectile;
    public ProjectileBlock(Properties properties, Supplier<T> projectile) { super(properties); this.projectile = projectile; }
    public StructureBlockInfo getHandloadingInfo(ItemStack stack, BlockPos pos, Direction dir, HolderLookup.Provider registries) { return new StructureBlockInfo(pos, defaultBlockState(), null); }
    /** A one-block projectile is complete when it is the last block of the list. */
    public boolean isComplete(List<StructureBlockInfo> blocks, Direction dir) { return !blocks.isEmpty() && blocks.getLast().state().is(this); }
    public boolean isValidAddition(List<StructureBlockInfo> blocks, StructureBlockInfo info, int index, Direction dir) { return index == 0 && info.state().is(this); }
    public T getProjectile(Level level, List<StructureBlockInfo> blocks) { return isComplete(blocks, Direction.NORTH) ? projectile.get() : null; }
}
