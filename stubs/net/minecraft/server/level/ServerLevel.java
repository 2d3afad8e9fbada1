// Stand-in for Minecraft's ServerLevel: the server's level with entity lookup.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Lookups scan entities in order; unknown UUIDs give null.
 */
public class ServerLevel extends Level {
    public ServerLevel(ResourceLocation dimension) { super(dimension, false); }
    public Iterable<Entity> getAllEntities() { return java.util.List.copyOf(entities); }
    public Entity getEntity(UUID id) { return entities.stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null); }
}
