// Stand-in for Ponder's SceneBuilder: runs a storyboard's instructions on its scene's level and records what it shows, as the game does, through the loaded language.
package net.createmod.ponder.api.scene;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.level.PonderLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
    public static class PonderScene {
        public final String namespace, schematic;
        public final PonderLevel level = new PonderLevel();
        public String id, title;
        public final List<String> texts = new ArrayList<>(), controls = new ArrayList<>();
        public int ticks;
        public boolean finished;
        public PonderScene(String namespace, String schematic) { this.namespace = namespace; this.schematic = schematic; }
    }
    public final PonderScene scene;
    public SceneBuilder(PonderScene scene) { this.scene = scene; }
    /** The code's English strings are only the lang file's defaults: the shown text is the key's entry. */
    private String lang(String key) { return Component.translatable(scene.namespace + ".ponder." + scene.id + "." + key).getString(); }
    public void title(String id, String title) { scene.id = id; scene.title = lang("header"); }
    /**
     * These four view and base plate calls do nothing here, while Ponder uses them to frame the
     * scene and draw its base plate.
     */
    public void configureBasePlate(int x, int z, int size) {}
    public void scaleSceneView(float f) {}
    public void setSceneOffsetY(float f) {}
    public void showBasePlate() {}
    public void idle(int ticks) { scene.ticks += ticks; }
    public void markAsFinished() { scene.finished = true; }
    public WorldInstructions world() { return new WorldInstructions(); }
    public OverlayInstructions overlay() { return new OverlayInstructions(); }

    public class WorldInstructions {
        /**
         * Empty here, while Ponder fades the selected section into view; no block is hidden or
         * shown by this stub.
         */
        public void showSection(Selection selection, Direction fadeIn) {}
        /** A block that the scene's schematic did not place stays air. */
        public void modifyBlock(BlockPos pos, UnaryOperator<BlockState> f, boolean particles) {
            BlockState s = scene.level.getBlockState(pos);
            if (!s.isAir()) scene.level.setBlock(pos, f.apply(s), Block.UPDATE_ALL);
        }
        public <T extends BlockEntity> void modifyBlockEntity(BlockPos pos, Class<T> type, Consumer<T> f) {
            BlockEntity be = scene.level.getBlockEntity(pos);
            if (type.isInstance(be)) f.accept(type.cast(be));
        }
        public void setKineticSpeed(Selection selection, float speed) {
            for (BlockPos p : selection.positions()) if (scene.level.getBlockEntity(p) instanceof KineticBlockEntity k) k.setSpeed(speed);
        }
    }
    public class OverlayInstructions {
        /**
         * The duration is ignored here, and pointAt and placeNearTarget record nothing, while
         * Ponder shows the text for that many ticks at the given point.
         */
        public TextElementBuilder showText(int duration) { return new TextElementBuilder(); }
        public InputElementBuilder showControls(Vec3 at, Pointing pointing, int duration) { return new InputElementBuilder(); }
    }
    public class TextElementBuilder {
        public TextElementBuilder text(String text) { scene.texts.add(lang("text_" + (scene.texts.size() + 1))); return this; }
        public TextElementBuilder pointAt(Vec3 v) { return this; }
        public TextElementBuilder placeNearTarget() { return this; }
    }
    public class InputElementBuilder {
        private ItemStack item = ItemStack.EMPTY;
        public InputElementBuilder withItem(ItemStack stack) { item = stack; return this; }
        public InputElementBuilder rightClick() { scene.controls.add("right-click with " + item.getItem()); return this; }
    }
}
