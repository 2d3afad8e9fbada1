// Stand-in for CBC's MountedBigCannonContraption: a breech and the cannon blocks in line before it, lifted off the world by a cannon mount.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import com.simibubi.create.content.contraptions.Contraption;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.ProjectileBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCannonPropellantBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCartridgeBlock;

public class MountedBigCannonContraption extends Contraption {
    private final Direction orientation;
    private int maxSafeCharges = Integer.MAX_VALUE;
    public MountedBigCannonContraption(Direction orientation) { this.orientation = orientation; }
    public Direction initialOrientation() { return orientation; }
    /** The first cannon block after the breech, which sits at the anchor. */
    public BlockPos getStartPos() { return BlockPos.ZERO.relative(orientation); }
    /** The weakest material's limit over all cannon blocks. */
    public int getMaxSafeCharges() { return maxSafeCharges; }

    /** Takes the breech at anchor and every cannon block in line along the orientation off the world, saving their block entities. */
    public boolean assemble(Level level, BlockPos anchor) {
        this.anchor = anchor.immutable();
        for (BlockPos pos = anchor; level.getBlockState(pos).getBlock() instanceof BigCannonBlock cannon; pos = pos.relative(orientation)) {
            BlockState state = level.getBlockState(pos);
            BlockEntity be = level.getBlockEntity(pos);
            BlockPos local = pos.subtract(anchor);
            StructureBlockInfo info = new StructureBlockInfo(local, state, be == null ? null : be.saveWithFullMetadata(level.registryAccess()));
            blocks.put(local, info);
            BlockEntity copy = BlockEntity.loadStatic(local, state, info.nbt(), level.registryAccess());
            if (copy != null) presentBlockEntities.put(local, copy);
            maxSafeCharges = Math.min(maxSafeCharges, cannon.getCannonMaterial().properties().maxSafeCharges());
        }
        if (blocks.size() < 2) return false;
        for (BlockPos local : blocks.keySet()) level.setBlock(anchor.offset(local), Blocks.AIR.defaultBlockState(), Block.UPDATE_MOVE_BY_PISTON | Block.UPDATE_ALL);
        return true;
    }

    /** Puts every block back at anchor + local, its block entity loaded from the contraption's block data. */
    public void disassemble(Level level) {
        blocks.forEach((local, info) -> {
            BlockPos pos = anchor.offset(local);
            level.setBlock(pos, info.state(), Block.UPDATE_MOVE_BY_PISTON | Block.UPDATE_ALL);
            BlockEntity be = level.getBlockEntity(pos);
            if (be != null && info.nbt() != null) be.loadWithComponents(info.nbt(), level.registryAccess());
        });
    }

    public void tick(Level level, PitchOrientedContraptionEntity entity) {}

    public static class PropellantContext {
        /** The stack must lie in line from its first block along dir; a cartridge only at the breech end; anything but propellant only last. */
        private static boolean safeLoad(List<StructureBlockInfo> propellant, Direction dir) {
            if (propellant.isEmpty()) return false;
            BlockPos first = propellant.getFirst().pos();
            for (int i = 0; i < propellant.size(); i++) {
                StructureBlockInfo info = propellant.get(i);
                if (!info.pos().equals(first.relative(dir, i))) return false;
                if (info.state().getBlock() instanceof BigCartridgeBlock && i > 0) return false;
                if (!(info.state().getBlock() instanceof BigCannonPropellantBlock) && !(info.state().getBlock() instanceof ProjectileBlock<?> && i == propellant.size() - 1)) return false;
            }
            return true;
        }
    }
}
