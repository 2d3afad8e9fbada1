/*
 * Common entry point of the mod. On construction it registers the mod's content on the mod event
 * bus and its config with the container. It also hooks FeederLinks into the game event bus, so
 * links are handled whenever an entity leaves a level.
 */
package com.braberex.cbccannonfeeder;

import com.mojang.logging.LogUtils;
import com.braberex.cbccannonfeeder.config.FeederConfig;
import com.braberex.cbccannonfeeder.logic.FeederLinks;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(CannonFeederMod.ID)
public final class CannonFeederMod {
    public static final String ID = "cbc_cannon_feeder";

    public CannonFeederMod(IEventBus modBus, ModContainer container) {
        FeederRegistry.register(modBus);
        FeederConfig.register(container);
        NeoForge.EVENT_BUS.addListener(FeederLinks::onEntityLeave);
        LogUtils.getLogger().info("CBC Cannon Feeder Revision 6 loaded");
    }
}
