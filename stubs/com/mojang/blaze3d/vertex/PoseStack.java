// Stand-in for Mojang's PoseStack: a stack of real JOML pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final ArrayDeque<Pose> stack = new ArrayDeque<>();
    public PoseStack() { stack.push(new Pose(new Matrix4f())); }
    public void pushPose() { stack.push(new Pose(new Matrix4f(last().pose()))); }
    public void popPose() { stack.pop(); }
    public Pose last() { return stack.peek(); }
    public void translate(double x, double y, double z) { last().pose().translate((float) x, (float) y, (float) z); }
    public void mulPose(Quaternionf q) { last().pose().rotate(q); }
    /**
     * Unlike Minecraft's Pose, this one holds no normal matrix, so rotations leave normals
     * unchanged.
     */
    public record Pose(Matrix4f pose) {}
}
