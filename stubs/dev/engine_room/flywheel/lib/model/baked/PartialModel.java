// Stand-in for Flywheel's PartialModel: a named extra model that renderers draw.
package dev.engine_room.flywheel.lib.model.baked;

import net.minecraft.resources.ResourceLocation;

public record PartialModel(ResourceLocation modelLocation) {
    public static PartialModel of(ResourceLocation location) { return new PartialModel(location); }
}
