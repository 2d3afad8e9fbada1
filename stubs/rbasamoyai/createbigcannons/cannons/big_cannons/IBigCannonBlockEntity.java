// Stand-in for CBC's IBigCannonBlockEntity: a cannon block entity that can hold one munition block.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public interface IBigCannonBlockEntity {
    BigCannonBehavior cannonBehavior();
    /** Whether this cannon block (its own info in the contraption) can hold munitions at all. */
    default boolean blockCanHandle(StructureBlockInfo self) { return self != null && self.state().getBlock() instanceof BigCannonBlock; }
    default boolean canLoadBlock(StructureBlockInfo info) { return info != null && !info.state().isAir() && cannonBehavior().block().state().isAir(); }
}
