// Stand-in for CBC's ClientboundUpdateContraptionPacket: one changed contraption block for tracking clients.
package rbasamoyai.createbigcannons.network;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

/**
 * Unlike CBC's, this packet has no encoding or handling.
 */
public record ClientboundUpdateContraptionPacket(UUID entity, BlockPos pos, StructureBlockInfo info) {
    public static ClientboundUpdateContraptionPacket entity(Entity entity, BlockPos pos, StructureBlockInfo info) { return new ClientboundUpdateContraptionPacket(entity.getUUID(), pos, info); }
}
