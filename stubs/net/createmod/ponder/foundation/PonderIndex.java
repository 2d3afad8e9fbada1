// Stand-in for Ponder's PonderIndex: plugins, their registered storyboards and tags, and opening a component's scenes.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.createmod.ponder.api.registration.MultiSceneBuilder;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class PonderIndex {
    public record StoryBoardEntry(String schematic, MultiSceneBuilder.PonderStoryBoard board) {}
    public record Tag(ResourceLocation id, String title, String description, List<Item> items, boolean inIndex) {}
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    public static final Map<ResourceLocation, List<StoryBoardEntry>> SCENES = new LinkedHashMap<>();
    public static final Map<ResourceLocation, Tag> TAGS = new LinkedHashMap<>();
    public static final Map<ResourceLocation, List<ResourceLocation>> COMPONENT_TAGS = new HashMap<>();
    private PonderIndex() {}
    public static void addPlugin(PonderPlugin plugin) { PLUGINS.add(plugin); }
    /** Done by the host once the game's registries are filled. */
    public static void registerAll() {
        for (PonderPlugin p : PLUGINS) {
            p.registerScenes(new PonderSceneRegistrationHelper<>(p.getModId()));
            p.registerTags(new PonderTagRegistrationHelper<>());
        }
    }
    /** Opens Ponder for a component: each of its storyboards runs in a fresh scene. The schematic's blocks are not placed here. */
    public static List<SceneBuilder.PonderScene> open(ResourceLocation component) {
        List<SceneBuilder.PonderScene> scenes = new ArrayList<>();
        for (StoryBoardEntry e : SCENES.getOrDefault(component, List.of())) {
            SceneBuilder.PonderScene scene = new SceneBuilder.PonderScene(component.getNamespace(), e.schematic());
            e.board().program(new SceneBuilder(scene), new SceneBuildingUtil());
            scenes.add(scene);
        }
        return scenes;
    }
}
