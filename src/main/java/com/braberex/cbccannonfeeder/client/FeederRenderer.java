/*
 * Draws a cannon feeder block entity. It draws the rotating shaft, then the shells ShellDisplay
 * reports as visible, each turned to match the block's facing. Inside ponder scenes only, it also
 * draws a hose to the partner breech. Each call registers the feeder with HoseRenderer, whose
 * level-stage pass draws the in-world hose.
 */
package com.braberex.cbccannonfeeder.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.braberex.cbccannonfeeder.content.BreechHosePoint;
import com.braberex.cbccannonfeeder.content.CannonFeederBlock;
import com.braberex.cbccannonfeeder.content.CannonFeederEntity;
import com.braberex.cbccannonfeeder.content.ShellDisplay;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import java.util.List;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.ponder.api.level.PonderLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class FeederRenderer extends KineticBlockEntityRenderer<CannonFeederEntity> {
    public FeederRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void renderSafe(CannonFeederEntity b, float pt, PoseStack ms, MultiBufferSource buf, int light, int overlay) {
        // Tracking on every render is how HoseRenderer learns which feeders to draw hoses for.
        HoseRenderer.track(b);
        renderRotatingKineticBlock(b, shaft(getRotationAxisOf(b)), ms, buf.getBuffer(RenderType.solid()), light);
        List<ItemStack> shells = ShellDisplay.visible(b.inventory());
        ms.pushPose();
        ms.translate(0.5, 0.5, 0.5);
        Direction facing = b.getBlockState().getValue(CannonFeederBlock.FACING);
        // NORTH, and any other facing, keeps 0 degrees. The translates before and after make the
        // turn happen around the block centre rather than its corner.
        float angle = switch (facing) {
            case EAST -> -90;
            case SOUTH -> 180;
            case WEST -> 90;
            default -> 0;
        };
        ms.mulPose(Axis.YP.rotationDegrees(angle));
        ms.translate(-0.5, -0.5, -0.5);
        // List index i picks model position i. FeederModels holds three positions per texture.
        for (int i = 0; i < shells.size(); i++) CachedBuffers
                .partial(FeederModels.shell(ShellDisplay.texture(shells.get(i)), i), b.getBlockState())
                .light(light).overlay(overlay).renderInto(ms, buf.getBuffer(RenderType.cutoutMipped()));
        ms.popPose();
        // HoseRenderer's level pass only walks the client world level, so ponder scenes draw here
        // in block-local space. The end is the breech point minus this block's corner, and the
        // start is the bottom centre of the block.
        if (b.getLevel() instanceof PonderLevel && b.partner() != null) {
            Vec3 end = BreechHosePoint.at(b.partner(), b.getLevel().getBlockState(b.partner()))
                    .subtract(Vec3.atLowerCornerOf(b.getBlockPos()));
            HoseRenderer.renderLocal(ms, buf, new Vec3(0.5, 0, 0.5), end, light);
        }
    }

    /**
     * Returning true keeps this renderer, and with it the track call, from being skipped when the
     * block is outside the view.
     */
    @Override
    public boolean shouldRenderOffScreen(CannonFeederEntity blockEntity) {
        return true;
    }
}
