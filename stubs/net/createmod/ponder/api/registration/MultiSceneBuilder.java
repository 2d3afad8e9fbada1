// Stand-in for Ponder's MultiSceneBuilder: adds storyboards to a set of components.
package net.createmod.ponder.api.registration;

import java.util.List;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;

/**
 * Files each storyboard with its schematic path under every component in PonderIndex.SCENES.
 */
public class MultiSceneBuilder {
    private final List<ResourceLocation> components;
    MultiSceneBuilder(List<ResourceLocation> components) { this.components = components; }
    public MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard) {
        for (ResourceLocation c : components) PonderIndex.SCENES.computeIfAbsent(c, k -> new java.util.ArrayList<>()).add(new PonderIndex.StoryBoardEntry(schematicPath, storyBoard));
        return this;
    }
    @FunctionalInterface
    public interface PonderStoryBoard { void program(SceneBuilder scene, SceneBuildingUtil util); }
}
