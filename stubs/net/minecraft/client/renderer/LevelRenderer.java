// Stand-in for Minecraft's LevelRenderer: the host's level render pass (block entity renderers, then the AFTER_BLOCK_ENTITIES stage event).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class LevelRenderer {
    private LevelRenderer() {}
    /** Full light: no light engine runs here. */
    public static int getLightColor(Level level, BlockPos pos) { return 0xF000F0; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void renderLevel(Level level, Camera camera, DeltaTracker timer, MultiBufferSource.BufferSource buffers) {
        PoseStack ms = new PoseStack();
        float pt = timer.getGameTimeDeltaPartialTick(false);
        for (BlockEntity be : level.getBlockEntities()) {
            // A renderer is made anew for each block entity each frame here, with no culling,
            // while the game builds renderers once on resource reload.
            BlockEntityRendererProvider provider = EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(be.getType());
            if (provider == null) continue;
            BlockEntityRenderer renderer = provider.create(new BlockEntityRendererProvider.Context());
            BlockPos p = be.getBlockPos();
            ms.pushPose();
            ms.translate(p.getX() - camera.getPosition().x, p.getY() - camera.getPosition().y, p.getZ() - camera.getPosition().z);
            renderer.render(be, pt, ms, buffers, getLightColor(level, p), OverlayTexture.NO_OVERLAY);
            ms.popPose();
        }
        // Only this stage is posted here, and no terrain or entities are drawn, unlike the game's
        // full level pass.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, new PoseStack(), camera, timer));
    }
}
