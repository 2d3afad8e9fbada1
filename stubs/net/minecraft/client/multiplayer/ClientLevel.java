// Stand-in for Minecraft's ClientLevel: the client's copy of a level, as the renderer sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceLocation dimension) { super(dimension, true); }
    public Iterable<Entity> entitiesForRendering() { return java.util.List.copyOf(entities); }
}
