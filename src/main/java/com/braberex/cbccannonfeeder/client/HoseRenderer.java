/*
 * Draws hoses between linked cannon feeders and feeder breeches, once per frame after block
 * entities have rendered. Feeder positions reported by track are kept in a static set, which is
 * emptied whenever the client level changes. For each tracked feeder whose partner breech stands
 * in the level and accepts the pairing, render draws a hose. A second loop does the same for
 * breeches carried on mounted big cannon contraptions. Both paths map points through SableCompat
 * and pass camera-relative ends to renderLocal, which builds a square textured tube with a coupler
 * model at its midpoint.
 */
package com.braberex.cbccannonfeeder.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.braberex.cbccannonfeeder.CannonFeederMod;
import com.braberex.cbccannonfeeder.compat.SableCompat;
import com.braberex.cbccannonfeeder.content.BreechHosePoint;
import com.braberex.cbccannonfeeder.content.CannonFeederEntity;
import com.braberex.cbccannonfeeder.content.FeederBreechEntity;
import com.braberex.cbccannonfeeder.logic.FeederLinks;
import com.braberex.cbccannonfeeder.logic.LinkGeometry;

import java.util.HashSet;
import java.util.Set;

import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public final class HoseRenderer {
    /**
     * Stores positions only. An entry is removed once its chunk is loaded but holds no feeder.
     */
    private static final Set<BlockPos> FEEDERS = new HashSet<>();
    /**
     * The level that FEEDERS belongs to. It is compared by identity, so any new level object
     * empties the set.
     */
    private static ClientLevel tracked;
    private static final RenderType TYPE = RenderType.entityCutout(ResourceLocation.fromNamespaceAndPath(CannonFeederMod.ID, "textures/block/coil.png"));

    private HoseRenderer() {}

    private static void reset(ClientLevel level) {
        if (tracked != level) {
            FEEDERS.clear();
            tracked = level;
        }
    }

    public static void track(CannonFeederEntity feeder) {
        if (feeder.getLevel() instanceof ClientLevel level) {
            reset(level);
            FEEDERS.add(feeder.getBlockPos());
        }
    }

    public static void render(RenderLevelStageEvent event) {
        // Drawing only at this stage means the block entity pass for this frame, with its track
        // calls, has already run.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        ClientLevel level = mc.level;
        reset(level);
        MultiBufferSource.BufferSource buf = mc.renderBuffers().bufferSource();
        Vec3 camera = event.getCamera().getPosition();
        float pt = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        boolean any = false;
        for (var it = FEEDERS.iterator(); it.hasNext(); ) {
            BlockPos p = it.next();
            if (!(level.getBlockEntity(p) instanceof CannonFeederEntity f)) {
                // An unloaded chunk keeps its entry, so the hose comes back once the chunk loads
                // again.
                if (level.isLoaded(p)) it.remove();
                continue;
            }
            // FeederLinks.pair must accept both sides, so a feeder pointing at a breech that does
            // not match draws nothing.
            if (f.partner() != null && level.getBlockEntity(f.partner()) instanceof FeederBreechEntity b && FeederLinks.pair(f, b)) {
                hose(event.getPoseStack(), buf, SableCompat.toRenderWorld(level, p, LinkGeometry.feederOutlet(p), pt),
                        point(level, b.getBlockPos()), camera, level);
                any = true;
            }
        }
        // Breeches assembled into a cannon contraption are reached through each rendered
        // contraption entity. Their hose point is mapped from contraption-local to global space
        // with the partial tick.
        for (Entity raw : level.entitiesForRendering()) if (raw instanceof PitchOrientedContraptionEntity e && e.getContraption() instanceof MountedBigCannonContraption c) {
            for (var entry : c.presentBlockEntities.entrySet()) if (entry.getValue() instanceof FeederBreechEntity b) {
                if (b.partner() != null && level.getBlockEntity(b.partner()) instanceof CannonFeederEntity f && FeederLinks.pair(f, b)) {
                    Vec3 local = e.toGlobalVector(BreechHosePoint.at(entry.getKey(), b.getBlockState()), pt);
                    Vec3 end = SableCompat.toRenderWorld(level, e.blockPosition(), local, pt);
                    Vec3 start = SableCompat.toRenderWorld(level, f.getBlockPos(), LinkGeometry.feederOutlet(f.getBlockPos()), pt);
                    hose(event.getPoseStack(), buf, start, end, camera, level);
                    any = true;
                }
            }
        }
        // Ending both batches here flushes the hose and coupler geometry within this stage. The
        // flush is skipped when nothing was queued.
        if (any) {
            buf.endBatch(TYPE);
            buf.endBatch(RenderType.cutoutMipped());
        }
    }

    /**
     * Returns the hose point of a breech standing in the level, using the current frame's partial
     * tick.
     */
    private static Vec3 point(ClientLevel level, BlockPos p) {
        return SableCompat.toRenderWorld(level, p, BreechHosePoint.at(p, level.getBlockState(p)),
                Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false));
    }

    private static void hose(PoseStack ms, MultiBufferSource buf, Vec3 from, Vec3 to, Vec3 camera, ClientLevel level) {
        // Light is sampled at the block that contains the start point.
        renderLocal(ms, buf, from.subtract(camera), to.subtract(camera), LevelRenderer.getLightColor(level, BlockPos.containing(from)));
    }

    /**
     * Builds the tube in the current pose, with from and to already relative to it. Ends closer
     * than 0.01 apart draw nothing.
     */
    public static void renderLocal(PoseStack ms, MultiBufferSource buf, Vec3 from, Vec3 to, int light) {
        Vec3 delta = to.subtract(from);
        if (delta.lengthSqr() < 0.0001D) return;
        Vector3f d = delta.toVector3f(), dir = new Vector3f(d).normalize();
        // right is perpendicular to both the hose and world up. For a nearly vertical hose that
        // cross product vanishes, so the X axis is used instead, and up then completes the frame.
        Vector3f right = Math.abs(dir.y) > 0.999 ? new Vector3f(1, 0, 0) : new Vector3f(dir).cross(0, 1, 0).normalize();
        Vector3f up = new Vector3f(right).cross(dir).normalize();
        float r = 0.19F;
        // The four corners of a square cross-section, offset 0.19 along right and up, are listed
        // in order around the tube.
        Vector3f[] corners = {new Vector3f(up).add(right).mul(r), new Vector3f(up).sub(right).mul(r), new Vector3f(up).negate().sub(right).mul(r), new Vector3f(up).negate().add(right).mul(r)};
        ms.pushPose();
        ms.translate(from.x, from.y, from.z);
        Matrix4f m = ms.last().pose();
        VertexConsumer vc = buf.getBuffer(TYPE);
        // texture repeats along the hose in proportion to its length
        float u0 = 0.3125F, u1 = 0.6875F, v1 = d.length() * (u1 - u0) / 0.76F;
        // Each side is one quad running from corner i to corner i+1 along d. Its normal points out
        // through the middle of that side.
        for (int i = 0; i < 4; i++) {
            Vector3f a = corners[i], b = corners[(i + 1) % 4];
            Vector3f n = new Vector3f(a).add(b).normalize();
            vertex(vc, m, a, u0, 0, light, n);
            vertex(vc, m, new Vector3f(a).add(d), u0, v1, light, n);
            vertex(vc, m, new Vector3f(b).add(d), u1, v1, light, n);
            vertex(vc, m, b, u1, 0, light, n);
        }
        ms.popPose();
        Vec3 mid = from.add(delta.scale(.5));
        ms.pushPose();
        ms.translate(mid.x, mid.y, mid.z);
        // The coupler model points along Y, so rotating Y onto dir lines it up with the hose. The
        // half-block shift then centres the model on the midpoint.
        ms.mulPose(new Quaternionf().rotationTo(new Vector3f(0, 1, 0), dir));
        ms.translate(-.5, -.5, -.5);
        // The air block state is passed because the coupler belongs to no block.
        CachedBuffers.partial(FeederModels.COUPLER, Blocks.AIR.defaultBlockState()).light(light).renderInto(ms, buf.getBuffer(RenderType.cutoutMipped()));
        ms.popPose();
    }

    private static void vertex(VertexConsumer vc, Matrix4f m, Vector3f p, float u, float v, int light, Vector3f n) {
        vc.addVertex(m, p.x, p.y, p.z).setColor(255, 255, 255, 255).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(n.x, n.y, n.z);
    }
}
