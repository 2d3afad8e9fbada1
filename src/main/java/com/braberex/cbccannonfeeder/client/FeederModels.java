/*
 * Holds the client partial models, all built once when the class initializes and placed under the
 * mod's block model folder. There is one hose coupler, plus three shell models for each texture
 * name, one per display position.
 */
package com.braberex.cbccannonfeeder.client;

import com.braberex.cbccannonfeeder.CannonFeederMod;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class FeederModels {
    private static final String[] TEXTURES = {
            "ap_small_shell", "ap_small_shot", "fluid_small_shell", "grapeshot_small",
            "he_small_shell", "mortar_stone_small", "shrapnel_small_shell",
            "smoke_small_shell", "solid_small_shot"
    };
    private static final Map<String, PartialModel[]> SHELLS = new LinkedHashMap<>();
    public static final PartialModel COUPLER = partial("hose_coupler");

    static {
        for (String texture : TEXTURES) {
            PartialModel[] positions = new PartialModel[3];
            for (int i = 0; i < 3; i++) positions[i] = partial("shells/" + texture + "_" + (i + 1));
            SHELLS.put(texture, positions);
        }
    }

    private FeederModels() {}

    /**
     * Calling this static method forces the class to load, so the static fields and initializer
     * create every partial model at this point.
     */
    public static void register() {
    }

    private static PartialModel partial(String name) {
        return PartialModel.of(ResourceLocation.fromNamespaceAndPath(
                CannonFeederMod.ID, "block/" + name));
    }

    /**
     * Position is zero-based, from 0 to 2. An unknown texture name makes get return null, and
     * indexing that null throws.
     */
    public static PartialModel shell(String texture, int position) {
        return SHELLS.get(texture)[position];
    }
}
