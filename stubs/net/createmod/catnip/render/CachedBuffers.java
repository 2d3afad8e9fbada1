// Stand-in for Catnip's CachedBuffers: partial models read from the classpath (a missing model fails) and handed out for drawing.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import net.minecraft.world.level.block.state.BlockState;

public final class CachedBuffers {
    private CachedBuffers() {}
    public static SuperByteBuffer partial(PartialModel model, BlockState state) {
        String path = "assets/" + model.modelLocation().getNamespace() + "/models/" + model.modelLocation().getPath() + ".json";
        try (InputStream in = CachedBuffers.class.getClassLoader().getResourceAsStream(path)) {
            // Reads the model JSON from the classpath and ignores the state; Catnip builds the
            // buffer from the baked model instead.
            if (in == null || !new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"elements\"")) throw new IllegalStateException("Missing or empty model " + path);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable model " + path, e);
        }
        return new SuperByteBuffer(model.modelLocation().toString());
    }
}
