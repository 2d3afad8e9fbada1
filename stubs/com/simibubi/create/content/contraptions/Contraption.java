// Stand-in for Create's Contraption: blocks and block entities carried by an entity, keyed by position local to the anchor.
package com.simibubi.create.content.contraptions;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public abstract class Contraption {
    public BlockPos anchor;
    protected final Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> presentBlockEntities = new HashMap<>();
    public Map<BlockPos, StructureTemplate.StructureBlockInfo> getBlocks() { return blocks; }
}
