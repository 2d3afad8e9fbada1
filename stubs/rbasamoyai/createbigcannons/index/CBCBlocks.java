// Stand-in for CBC's block index: the munitions and barrels the stand-in cannon needs, registered under createbigcannons.
package rbasamoyai.createbigcannons.index;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlockEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.CannonBarrelBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.AbstractBigCannonProjectile;
import rbasamoyai.createbigcannons.munitions.big_cannon.ProjectileBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCartridgeBlock;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCartridgeBlockItem;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.PowderChargeBlock;

public final class CBCBlocks {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "createbigcannons");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "createbigcannons");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "createbigcannons");
    public static final DeferredHolder<Block, ProjectileBlock<?>> HE_SHELL = BLOCKS.register("he_shell", () -> new ProjectileBlock<>(Properties.of(), () -> new AbstractBigCannonProjectile(0f, 1f, true)));
    public static final DeferredHolder<Block, ProjectileBlock<?>> SOLID_SHOT = BLOCKS.register("solid_shot", () -> new ProjectileBlock<>(Properties.of(), () -> new AbstractBigCannonProjectile(0f, 1f, false)));
    public static final DeferredHolder<Block, PowderChargeBlock> POWDER_CHARGE = BLOCKS.register("powder_charge", () -> new PowderChargeBlock(Properties.of()));
    public static final DeferredHolder<Block, BigCartridgeBlock> BIG_CARTRIDGE = BLOCKS.register("big_cartridge", () -> new BigCartridgeBlock(Properties.of()));
    public static final DeferredHolder<Block, CannonBarrelBlock> CAST_IRON_CANNON_BARREL = BLOCKS.register("cast_iron_cannon_barrel", () -> new CannonBarrelBlock(Properties.of(), CBCBigCannonMaterials.CAST_IRON));
    public static final DeferredHolder<Block, CannonBarrelBlock> STEEL_CANNON_BARREL = BLOCKS.register("steel_cannon_barrel", () -> new CannonBarrelBlock(Properties.of(), CBCBigCannonMaterials.STEEL));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BigCannonBlockEntity>> CANNON_BARREL_ENTITY = ENTITIES.register("cannon_barrel",
        () -> BlockEntityType.Builder.<BigCannonBlockEntity>of((pos, state) -> new BigCannonBlockEntity(CBCBlocks.CANNON_BARREL_ENTITY.get(), pos, state), CAST_IRON_CANNON_BARREL.get(), STEEL_CANNON_BARREL.get()).build(null));

    static {
        for (var block : java.util.List.of(HE_SHELL, SOLID_SHOT, POWDER_CHARGE, CAST_IRON_CANNON_BARREL, STEEL_CANNON_BARREL))
            ITEMS.register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
        ITEMS.register("big_cartridge", () -> new BigCartridgeBlockItem(BIG_CARTRIDGE.get(), new Item.Properties().stacksTo(1)));
    }

    private CBCBlocks() {}
    public static void register(IEventBus modBus) { BLOCKS.register(modBus); ITEMS.register(modBus); ENTITIES.register(modBus); }
}
