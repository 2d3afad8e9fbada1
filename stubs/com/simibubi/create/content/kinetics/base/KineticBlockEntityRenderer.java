// Stand-in for Create's KineticBlockEntityRenderer: draws a kinetic block's shaft turned about its axis.
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

public class KineticBlockEntityRenderer<T extends KineticBlockEntity> implements BlockEntityRenderer<T> {
    public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}
    @Override public final void render(T be, float pt, PoseStack ms, MultiBufferSource buf, int light, int overlay) { renderSafe(be, pt, ms, buf, light, overlay); }
    protected void renderSafe(T be, float pt, PoseStack ms, MultiBufferSource buf, int light, int overlay) {
        renderRotatingKineticBlock(be, shaft(getRotationAxisOf(be)), ms, buf.getBuffer(RenderType.solid()), light);
    }
    /**
     * Draws the model unturned; Create's version first rotates it by an angle derived from the
     * game time and the block entity's speed.
     */
    public static void renderRotatingKineticBlock(KineticBlockEntity be, SuperByteBuffer model, PoseStack ms, VertexConsumer consumer, int light) { model.light(light).renderInto(ms, consumer); }
    public static Direction.Axis getRotationAxisOf(KineticBlockEntity be) { return ((IRotate) be.getBlockState().getBlock()).getRotationAxis(be.getBlockState()); }
    public static SuperByteBuffer shaft(Direction.Axis axis) { return new SuperByteBuffer("create:block/shaft[axis=" + axis.name().toLowerCase() + "]"); }
}
