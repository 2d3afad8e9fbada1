/*
 * Client-only entry point that sets up the feeder's visuals. It loads the partial models, adds the
 * ponder plugin, binds the menu type to FeederScreen and assigns block entity renderers. It also
 * subscribes HoseRenderer to level render stages on the game bus.
 */
package com.braberex.cbccannonfeeder.client;

import com.braberex.cbccannonfeeder.CannonFeederMod;
import com.braberex.cbccannonfeeder.client.ponder.FeederPonderPlugin;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = CannonFeederMod.ID, dist = Dist.CLIENT)
public final class FeederClient {
    public FeederClient(IEventBus modBus) {
        FeederModels.register();
        PonderIndex.addPlugin(new FeederPonderPlugin());
        // These bindings are made through mod-bus registration events, so they take effect when
        // those events fire, not during this constructor.
        modBus.addListener((RegisterMenuScreensEvent event) ->
                event.register(FeederRegistry.MENU.get(), FeederScreen::new));
        modBus.addListener((EntityRenderersEvent.RegisterRenderers event) -> {
            event.registerBlockEntityRenderer(FeederRegistry.FEEDER_ENTITY.get(), FeederRenderer::new);
            event.registerBlockEntityRenderer(FeederRegistry.BREECH_ENTITY.get(), KineticBlockEntityRenderer::new);
        });
        NeoForge.EVENT_BUS.addListener(HoseRenderer::render);
    }
}
