// Stand-in for Minecraft's BlockEntityRenderer.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Block entity drawing; off-screen rendering defaults off.
 */
public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T be, float partialTick, PoseStack ms, MultiBufferSource buffer, int light, int overlay);
    default boolean shouldRenderOffScreen(T be) { return false; }
}
