// Stand-in for CBC's cannon barrel block.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import com.simibubi.create.foundation.block.IBE;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterial;
import rbasamoyai.createbigcannons.index.CBCBlocks;

public class CannonBarrelBlock extends Block implements BigCannonBlock, IBE<BigCannonBlockEntity> {
    private final BigCannonMaterial material;
    public CannonBarrelBlock(Properties properties, BigCannonMaterial material) { super(properties); this.material = material; }
    @Override public BigCannonMaterial getCannonMaterial() { return material; }
    @Override public Class<BigCannonBlockEntity> getBlockEntityClass() { return BigCannonBlockEntity.class; }
    @Override public BlockEntityType<? extends BigCannonBlockEntity> getBlockEntityType() { return CBCBlocks.CANNON_BARREL_ENTITY.get(); }
}
