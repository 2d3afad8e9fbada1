// Stand-in for Catnip's SuperByteBuffer: a model ready to draw; drawing records its name and where the pose put it.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class SuperByteBuffer {
    public record Drawn(String model, Vector3f origin) {}
    /** Every model drawn, in order. */
    public static final List<Drawn> DRAWN = new ArrayList<>();
    private final String model;
    public SuperByteBuffer(String model) { this.model = model; }
    public SuperByteBuffer light(int light) { return this; }
    public SuperByteBuffer overlay(int overlay) { return this; }
    public void renderInto(PoseStack ms, VertexConsumer consumer) { DRAWN.add(new Drawn(model, ms.last().pose().transformPosition(new Vector3f()))); }
}
