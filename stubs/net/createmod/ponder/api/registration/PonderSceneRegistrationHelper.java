// Stand-in for Ponder's scene registration helper, bound to one mod's namespace.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/**
 * Makes ids in the bound namespace; components must be ResourceLocations.
 */
public class PonderSceneRegistrationHelper<T> {
    private final String modId;
    public PonderSceneRegistrationHelper(String modId) { this.modId = modId; }
    @SuppressWarnings("unchecked") public T asLocation(String path) { return (T) ResourceLocation.fromNamespaceAndPath(modId, path); }
    public MultiSceneBuilder forComponents(Iterable<? extends T> components) {
        List<ResourceLocation> ids = new ArrayList<>();
        components.forEach(c -> ids.add((ResourceLocation) c));
        return new MultiSceneBuilder(ids);
    }
}
