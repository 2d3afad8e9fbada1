/*
 * Registers the blocks, items, block entity types, menu type and creative tab the mod adds, using
 * NeoForge deferred registers, and exposes the feeder inventory as an item-handler capability. The
 * holders are static fields filled while the class initialises. register(bus) must then be called
 * with the mod event bus so the deferred registers create the objects at registry time. One breech
 * block and one breech item are built per CBC material, and both are collected in lists that the
 * breech block entity type and the creative tab read later.
 */
package com.braberex.cbccannonfeeder.registry;

import com.braberex.cbccannonfeeder.CannonFeederMod;
import com.braberex.cbccannonfeeder.content.CannonFeederBlock;
import com.braberex.cbccannonfeeder.content.CannonFeederEntity;
import com.braberex.cbccannonfeeder.content.FeederBreechBlock;
import com.braberex.cbccannonfeeder.content.FeederBreechEntity;
import com.braberex.cbccannonfeeder.content.FeederMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlockItem;
import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterial;
import rbasamoyai.createbigcannons.index.CBCBigCannonMaterials;

public final class FeederRegistry {

    private static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(Registries.BLOCK, CannonFeederMod.ID);
    private static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(Registries.ITEM, CannonFeederMod.ID);
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, CannonFeederMod.ID);
    private static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(Registries.MENU, CannonFeederMod.ID);
    private static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, CannonFeederMod.ID);

    public static final DeferredHolder<Block, CannonFeederBlock> FEEDER =
        BLOCKS.register("cannon_feeder",
            () -> new CannonFeederBlock(BlockBehaviour.Properties.of()
                .strength(4.0f).noOcclusion().requiresCorrectToolForDrops()));
    /**
     * The supplier resolves FEEDER lazily; this works because NeoForge fills the block registry
     * before the item registry.
     */
    public static final DeferredHolder<Item, Item> FEEDER_ITEM =
        ITEMS.register("cannon_feeder",
            () -> new BlockItem(FEEDER.get(), new Item.Properties()));

    /**
     * Filled by the static block below in the order cast iron, bronze, steel, nethersteel, so an
     * index in BREECHES matches the same index in BREECH_ITEMS.
     */
    public static final List<DeferredHolder<Block, FeederBreechBlock>> BREECHES =
        new ArrayList<>();
    public static final List<DeferredHolder<Item, Item>> BREECH_ITEMS = new ArrayList<>();

    static {
        // Static initialisers run in text order, so this block must stay below the two list fields
        // or it would add to lists that are still null.
        breech("cast_iron", CBCBigCannonMaterials.CAST_IRON);
        breech("bronze", CBCBigCannonMaterials.BRONZE);
        breech("steel", CBCBigCannonMaterials.STEEL);
        breech("nethersteel", CBCBigCannonMaterials.NETHERSTEEL);
    }

    /**
     * Registers one block and one item, both named from the material, so "steel" gives
     * steel_feeder_breech. The block carries the CBC material and has strength 5 against the
     * feeder's 4, and the item is CBC's BigCannonBlockItem rather than a plain BlockItem.
     */
    private static void breech(String name, BigCannonMaterial material) {
        DeferredHolder<Block, FeederBreechBlock> b = BLOCKS.register(name + "_feeder_breech",
            () -> new FeederBreechBlock(BlockBehaviour.Properties.of()
                .strength(5.0f).noOcclusion().requiresCorrectToolForDrops(), material));
        BREECHES.add(b);
        // The item supplier captures the block holder b and only calls get() once items are being
        // created, after blocks exist.
        BREECH_ITEMS.add(ITEMS.register(name + "_feeder_breech",
            () -> new BigCannonBlockItem(b.get(), new Item.Properties())));
    }

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CannonFeederEntity>>
        FEEDER_ENTITY = ENTITIES.register("cannon_feeder",
            () -> BlockEntityType.Builder.of(CannonFeederEntity::new, FEEDER.get()).build(null));

    /**
     * All breech blocks share one block entity type. The stream runs inside the supplier, so all
     * four breech blocks are already registered when the valid-block array is built.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FeederBreechEntity>>
        BREECH_ENTITY = ENTITIES.register("feeder_breech",
            () -> BlockEntityType.Builder.of(FeederBreechEntity::new,
                BREECHES.stream().map(DeferredHolder::get).toArray(Block[]::new)).build(null));

    /**
     * IMenuTypeExtension.create yields a menu type whose factory also receives the extra buffer
     * that the server sends when it opens the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<FeederMenu>> MENU =
        MENUS.register("cannon_feeder", () -> IMenuTypeExtension.create(FeederMenu::new));

    /**
     * The tab shows the feeder first, then the breech items in material order.
     */
    private static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
        TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.literal("CBC Cannon Feeder"))
            .icon(() -> new ItemStack(FEEDER_ITEM.get()))
            .displayItems((p, out) -> {
                out.accept(FEEDER_ITEM.get());
                BREECH_ITEMS.forEach(x -> out.accept(x.get()));
            }).build());

    private FeederRegistry() {}

    /**
     * Must run while the mod is being constructed so that each deferred register is listening
     * before the registry events fire.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
        TABS.register(bus);
        // The side argument is ignored, so every face exposes the same inventory.
        bus.addListener((RegisterCapabilitiesEvent e) ->
            e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, FEEDER_ENTITY.get(),
                 (be, side) -> be.inventory()));
    }
}
