// Stand-in for CBC's BigCannonBehavior: the munition block a cannon block holds, saved with its block entity.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public class BigCannonBehavior {
    private final BlockPos pos;
    private StructureBlockInfo block;
    public BigCannonBehavior(BlockPos pos) { this.pos = pos; removeBlock(); }
    public StructureBlockInfo block() { return block; }
    public void loadBlock(StructureBlockInfo info) { block = new StructureBlockInfo(pos, info.state(), info.nbt()); }
    public void removeBlock() { block = new StructureBlockInfo(pos, Blocks.AIR.defaultBlockState(), null); }
    public void write(CompoundTag tag) {
        if (block.state().isAir()) return;
        tag.putString("LoadedBlock", BuiltInRegistries.BLOCK.getKey(block.state().getBlock()).toString());
        if (block.nbt() != null) tag.put("LoadedData", block.nbt());
    }
    public void read(CompoundTag tag) {
        if (!tag.contains("LoadedBlock")) { removeBlock(); return; }
        String[] id = tag.getString("LoadedBlock").split(":", 2);
        block = new StructureBlockInfo(pos, BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(id[0], id[1])).defaultBlockState(), tag.contains("LoadedData") ? tag.getCompound("LoadedData") : null);
    }
}
