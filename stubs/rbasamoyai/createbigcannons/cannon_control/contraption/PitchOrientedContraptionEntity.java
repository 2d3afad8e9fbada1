// Stand-in for CBC's PitchOrientedContraptionEntity: carries a mounted cannon, ticks it and hands player clicks to its blocks.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import com.simibubi.create.content.contraptions.Contraption;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;
import rbasamoyai.createbigcannons.cannons.InteractableCannonBlock;

public class PitchOrientedContraptionEntity extends Entity {
    private final Contraption contraption;
    public PitchOrientedContraptionEntity(Level level, Contraption contraption) {
        super(level);
        this.contraption = contraption;
        setPos(contraption.anchor.getX(), contraption.anchor.getY(), contraption.anchor.getZ());
    }
    public Contraption getContraption() { return contraption; }

    /** What a cannon mount does on assembly: the cannon from breech along orientation becomes this entity in the level, or null. */
    public static PitchOrientedContraptionEntity mount(Level level, BlockPos breech, Direction orientation) {
        MountedBigCannonContraption cannon = new MountedBigCannonContraption(orientation);
        if (!cannon.assemble(level, breech)) return null;
        PitchOrientedContraptionEntity entity = new PitchOrientedContraptionEntity(level, cannon);
        level.addFreshEntity(entity);
        return entity;
    }
    /** What a cannon mount does on disassembly: the blocks go back and the entity is discarded. */
    public void disassemble() {
        if (contraption instanceof MountedBigCannonContraption cannon) cannon.disassemble(level());
        discard();
    }

    /** The entity sits at the anchor without turning, so a local point maps by translation. */
    public Vec3 toGlobalVector(Vec3 local, float partialTicks) { return local.add(position()); }
    @Override public void tick() { if (contraption instanceof MountedBigCannonContraption cannon) cannon.tick(level(), this); }

    public boolean handlePlayerInteraction(Player player, BlockPos localPos, Direction side, InteractionHand hand) {
        StructureBlockInfo info = contraption.getBlocks().get(localPos);
        return info != null && info.state().getBlock() instanceof InteractableCannonBlock block
            && block.onInteractWhileAssembled(player, localPos, side, hand, level(), contraption, contraption.presentBlockEntities.get(localPos), info, this);
    }
}
