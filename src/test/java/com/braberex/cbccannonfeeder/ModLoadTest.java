/*
 * Loads the mod into a fresh world and checks in one pass what it registers. Blocks and items must
 * appear in order. There are two block-entity types, and the breech type covers every breech
 * block. The test also checks one menu, a creative tab listing the blocks, the config defaults,
 * the item-handler capability, the menu screen, both renderers, a translated name and an empty
 * Mixin error list. ids keeps only keys in the cbc_cannon_feeder namespace, so entries from other
 * mods do not change the lists.
 */
package com.braberex.cbccannonfeeder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braberex.cbccannonfeeder.client.FeederRenderer;
import com.braberex.cbccannonfeeder.config.FeederConfig;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.MixinHost;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void loadingRegistersEverythingInOrder() {
        // Only the registries and config this call fills are used; the returned world is ignored.
        Game.world();
        // One list serves blocks, items and the creative tab, so the order matters: the feeder
        // first, then the breeches by material.
        List<String> blocks = List.of("cannon_feeder", "cast_iron_feeder_breech", "bronze_feeder_breech", "steel_feeder_breech", "nethersteel_feeder_breech");
        assertEquals(blocks, ids(BuiltInRegistries.BLOCK.entries().keySet()));
        assertEquals(blocks, ids(BuiltInRegistries.ITEM.entries().keySet()));
        assertEquals(List.of("cannon_feeder", "feeder_breech"), ids(BuiltInRegistries.BLOCK_ENTITY_TYPE.entries().keySet()));
        assertTrue(FeederRegistry.BREECH_ENTITY.get().validBlocks.containsAll(FeederRegistry.BREECHES.stream().map(b -> (Object) b.get()).toList()));
        assertEquals(List.of("cannon_feeder"), ids(BuiltInRegistries.MENU.entries().keySet()));
        // Takes the first creative tab in registry order, so this assumes that tab is this mod's.
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.entries().values().iterator().next();
        assertEquals(blocks, tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        // LINK_LENGTH is compared as the Double 16.0. List.equals uses equals, so an Integer 16
        // there would not match.
        assertEquals(List.of(32, 120, 16, 16.0), List.of(FeederConfig.MIN_RPM.get(), FeederConfig.RELOAD_TICKS.get(), FeederConfig.STRESS.get(), FeederConfig.LINK_LENGTH.get()));
        assertTrue(new RegisterCapabilitiesEvent().isBlockEntityRegistered(Capabilities.ItemHandler.BLOCK, FeederRegistry.FEEDER_ENTITY.get()));
        assertTrue(RegisterMenuScreensEvent.SCREENS.containsKey(FeederRegistry.MENU.get()));
        var ctx = new BlockEntityRendererProvider.Context();
        // Each provider is called with a bare context. The feeder must get FeederRenderer, while
        // the breech gets Create's plain kinetic renderer.
        assertInstanceOf(FeederRenderer.class, EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(FeederRegistry.FEEDER_ENTITY.get()).create(ctx));
        assertInstanceOf(KineticBlockEntityRenderer.class, EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(FeederRegistry.BREECH_ENTITY.get()).create(ctx));
        assertEquals("Cannon Feeder", Component.translatable("block.cbc_cannon_feeder.cannon_feeder").getString());
        // Checked last, so errors from mixins applied during loading or by the steps above are
        // included.
        assertEquals(List.of(), MixinHost.errors());
    }

    /**
     * Drops keys from other namespaces and keeps only the paths, in the registry's iteration
     * order.
     */
    private static List<String> ids(java.util.Collection<net.minecraft.resources.ResourceLocation> keys) {
        return keys.stream().filter(k -> k.getNamespace().equals("cbc_cannon_feeder")).map(k -> k.getPath()).toList();
    }
}
