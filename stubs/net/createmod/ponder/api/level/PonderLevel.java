// Stand-in for Ponder's PonderLevel: the client-side level a Ponder scene plays in.
package net.createmod.ponder.api.level;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class PonderLevel extends Level {
    public PonderLevel() { super(ResourceLocation.fromNamespaceAndPath("ponder", "scene"), true); }
}
