/*
 * Renders a feeder linked to a breech and inspects what reaches the buffers: the coil-textured
 * hose vertices and the models drawn through SuperByteBuffer. linked places a feeder at F and a
 * breech of index 2 at B, then writes matching link data into both entities. render clears the
 * buffers and the drawn list, renders the level once from a camera at F and returns the hose
 * vertices. hose checks the vertex count, centre and first edge, and the distance to the model
 * ending in r. Other cases cover one-sided links, shell texture fallback, a mounted breech, ponder
 * scenes and a ponder level.
 */
package com.braberex.cbccannonfeeder.client;

import static org.junit.jupiter.api.Assertions.*;

import com.braberex.cbccannonfeeder.Game;
import com.braberex.cbccannonfeeder.content.*;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;
import java.util.*;
import java.util.stream.Stream;
import net.createmod.catnip.render.SuperByteBuffer;
import net.createmod.ponder.api.level.PonderLevel;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.index.CBCBlocks;

class FeederRenderTest {
    /**
     * B is one block east of F and two below it. The hose offsets asserted in hose follow from
     * this spacing.
     */
    static final BlockPos F = new BlockPos(0, 66, 0), B = new BlockPos(1, 64, 0);
    /**
     * One fixed id written into both ends so the pair can match.
     */
    static final UUID ID = new UUID(0, 7);
    CannonFeederEntity f;
    FeederBreechEntity b;

    static ResourceLocation rl(String p) { return ResourceLocation.fromNamespaceAndPath("cbc_cannon_feeder", p); }

    <L extends Level> L linked(L l) {
        // Link data is set directly on both entities, each naming the other, with none of the
        // wrench checks.
        f = Game.place(l, F, Game.feeder(Direction.EAST), CannonFeederEntity.class);
        b = Game.place(l, B, Game.breech(2, Direction.EAST), FeederBreechEntity.class);
        f.setLink(B, ID);
        b.setLink(F, ID);
        return l;
    }

    /**
     * Game.world loads the mod first. The client level is a separate object from the server level
     * that call returns.
     */
    static ClientLevel client() { Game.world(); return new ClientLevel(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld")); }

    static List<Vector3f> render(Level l) {
        Minecraft mc = Minecraft.getInstance();
        // A level that is not a ClientLevel, such as a ponder level, leaves mc.level null.
        mc.level = l instanceof ClientLevel c ? c : null;
        // Both are cleared so vertices and models from an earlier render in the same test do not
        // count.
        mc.renderBuffers().clear();
        SuperByteBuffer.DRAWN.clear();
        LevelRenderer.renderLevel(l, new Camera(Vec3.atLowerCornerOf(F)), new DeltaTracker(0f), mc.renderBuffers().bufferSource());
        // Only vertices under the coil texture's cutout type belong to the hose. When there are
        // none, the result is an empty list, which the no-hose cases assert.
        return mc.renderBuffers().bufferSource().vertices.getOrDefault(RenderType.entityCutout(rl("textures/block/coil.png")), List.of());
    }

    /**
     * Passes when the vectors lie within 1e-4 of each other.
     */
    static void near(Vector3f e, Vector3f a) { assertEquals(0, e.distance(a), 1e-4); }

    /**
     * get() fails the test when no drawn model name ends with the suffix.
     */
    static Vector3f at(String end) { return SuperByteBuffer.DRAWN.stream().filter(d -> d.model().endsWith(end)).findFirst().get().origin(); }

    static void hose(List<Vector3f> v) {
        // The mean of the 16 vertices is the hose centre relative to the camera. The first edge
        // spans (.875, -1, 0), and the model ending in r sits .866 from the centre.
        assertEquals(16, v.size());
        Vector3f mean = new Vector3f();
        v.forEach(mean::add);
        near(new Vector3f(.9375f, -.5f, .5f), mean.div(16));
        near(new Vector3f(.875f, -1, 0), new Vector3f(v.get(1)).sub(v.get(0)));
        assertEquals(.866, at("r").distance(.9375f, -.5f, .5f), 1e-3);
    }

    @Test
    void linkedFeederDrawsShaftShellsAndHose() {
        var l = linked(client());
        var v = f.inventory();
        v.setStackInSlot(0, new ItemStack(CBCBlocks.HE_SHELL.get()));
        v.setStackInSlot(2, new ItemStack(CBCBlocks.SOLID_SHOT.get()));
        hose(render(l));
        // Sorted so draw order does not matter. Two shafts are expected, one along x and one along
        // y.
        assertEquals(List.of("cbc_cannon_feeder:block/hose_coupler", "cbc_cannon_feeder:block/shells/he_small_shell_2",
                "cbc_cannon_feeder:block/shells/solid_small_shot_1", "create:block/shaft[axis=x]", "create:block/shaft[axis=y]"),
                SuperByteBuffer.DRAWN.stream().map(d -> d.model()).sorted().toList());
        // The model ending in _1 must be drawn at (1, 0, 0) from the camera.
        near(new Vector3f(1, 0, 0), at("_1"));
    }

    @Test
    void ponderOpensStoryboardForEachItem() {
        Game.world();
        // The feeder item comes first, then the breech items in registry order; tag.items() must
        // list them the same way.
        var items = Stream.concat(Stream.of(FeederRegistry.FEEDER_ITEM), FeederRegistry.BREECH_ITEMS.stream()).toList();
        var tag = PonderIndex.TAGS.get(rl("feeder_tutorial"));
        assertEquals(List.of(items.stream().map(i -> i.get()).toList(), "Cannon Feeder"), List.of(tag.items(), tag.title()));
        for (var i : items) {
            var id = i.getId();
            assertEquals("tutorial/supplied", PonderIndex.SCENES.get(id).get(0).schematic());
            var s = PonderIndex.open(id).get(0);
            // Each item's first scene must play to the end, with four texts, a third text that
            // explains wrenching, and two wrench clicks as controls.
            assertEquals(List.of("Automatically load a cannon", "Wrench both endpoints to connect them.", 4, Collections.nCopies(2, "right-click with create:wrench"), true),
                    List.of(s.title, s.texts.get(2), s.texts.size(), s.controls, s.finished));
        }
    }

    @Test
    void unlinkedOrOneSidedPairsDrawNoHose() {
        var l = linked(client());
        // Clearing either end alone removes the hose. The second half restores the breech's link
        // but leaves the feeder cleared.
        b.unlink();
        assertEquals(List.of(), render(l));
        f.unlink();
        b.setLink(F, ID);
        assertEquals(List.of(), render(l));
    }

    @Test
    void shellTextureFallsBackToSolidShot() {
        Game.world();
        // An item outside this mod whose path is he_shell, and a powder charge, both fall back to
        // the solid-shot texture.
        var he = BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("x", "he_shell"), new Item(new Item.Properties()));
        for (var i : List.of(he, CBCBlocks.POWDER_CHARGE.get())) assertEquals("solid_small_shot", ShellDisplay.texture(new ItemStack(i)));
    }

    @Test
    void mountedBreechHoseEndsAtItsHosePointWhilePaired() {
        var l = linked(client());
        // Two barrels east of B give the breech a cannon to mount into.
        for (int i = 1; i < 3; i++) l.setBlock(B.relative(Direction.EAST, i), CBCBlocks.STEEL_CANNON_BARREL.get().defaultBlockState(), Block.UPDATE_ALL);
        assertNotNull(PitchOrientedContraptionEntity.mount(l, B, Direction.EAST));
        // The same hose geometry is expected while the mounted breech stays paired. Unlinking the
        // feeder then removes the hose.
        hose(render(l));
        f.unlink();
        assertEquals(List.of(), render(l));
    }

    @Test
    void ponderLevelFeederDrawsItsOwnHose() {
        Game.world();
        // A ponder level is not a ClientLevel, so render sets mc.level to null and the hose must
        // come from the level passed in.
        hose(render(linked(new PonderLevel())));
    }
}
