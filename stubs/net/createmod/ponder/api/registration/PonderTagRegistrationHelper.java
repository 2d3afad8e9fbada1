// Stand-in for Ponder's tag registration helper.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;

/**
 * Tag-to-component links go straight into PonderIndex.COMPONENT_TAGS.
 */
public class PonderTagRegistrationHelper<T> {
    public TagBuilder registerTag(ResourceLocation id) { return new TagBuilder(id); }
    public void addTagToComponent(T component, ResourceLocation tag) { PonderIndex.COMPONENT_TAGS.computeIfAbsent((ResourceLocation) component, k -> new java.util.ArrayList<>()).add(tag); }
}
