// Stand-in for Minecraft's MultiBufferSource: one recording buffer per render type; a texture is read from the classpath when first drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** Vertex positions drawn per render type, in world or block space as the pose put them. */
        public final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();
        public final List<RenderType> flushed = new ArrayList<>();
        /**
         * A texture missing from the classpath throws here, where the game draws its
         * missing-texture pattern; only vertex positions are kept.
         */
        @Override public VertexConsumer getBuffer(RenderType type) {
            if (type.texture() != null && !vertices.containsKey(type)) {
                String path = "assets/" + type.texture().getNamespace() + "/" + type.texture().getPath();
                if (BufferSource.class.getClassLoader().getResource(path) == null) throw new IllegalStateException("Missing texture " + type.texture());
            }
            List<Vector3f> list = vertices.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                @Override public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) { list.add(pose.transformPosition(new Vector3f(x, y, z))); return this; }
                @Override public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
                @Override public VertexConsumer setUv(float u, float v) { return this; }
                @Override public VertexConsumer setOverlay(int overlay) { return this; }
                @Override public VertexConsumer setLight(int light) { return this; }
                @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
            };
        }
        /**
         * Only records the call; nothing is drawn or cleared.
         */
        public void endBatch(RenderType type) { flushed.add(type); }
    }
}
