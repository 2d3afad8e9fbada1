/*
 * Exercises how feeder and breech links are made, kept and cut. setup gives the test a world, a
 * player holding a wrench, an east-facing feeder at F and a breech of index 2. use clicks
 * positions in order and returns the player's last action-bar message. Cases cover wrenching a
 * placed breech and then a mounted one, and breaking or removing either end. Others cover cannons
 * being unloaded, disassembled or killed, and links that survive chunk unloads and a save and load
 * but are cut once too long. The rest check LinkGeometry's limits, the pair check and each wrench
 * rejection.
 */
package com.braberex.cbccannonfeeder.logic;

import static org.junit.jupiter.api.Assertions.*;

import com.braberex.cbccannonfeeder.Game;
import com.braberex.cbccannonfeeder.config.FeederConfig;
import com.braberex.cbccannonfeeder.content.*;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.index.CBCBlocks;

class FeederLinksTest {
    /**
     * B is one block west of F and three below it. M is two blocks east of B, where a cannon gets
     * mounted.
     */
    static final BlockPos F = new BlockPos(0, 3, 0), B = new BlockPos(-1, 0, 0), M = new BlockPos(2, 0, 0);
    static final Direction E = Direction.EAST;
    static final InteractionHand H = InteractionHand.MAIN_HAND;
    static final String OK = "Cannon Feeder connected.";
    Level l;
    Player p;
    CannonFeederEntity f;

    FeederBreechEntity setup(BlockPos b) {
        l = Game.world();
        p = Game.wrencher(l);
        f = Game.place(l, F, Game.feeder(E), CannonFeederEntity.class);
        return breech(b);
    }

    FeederBreechEntity breech(BlockPos b) { return Game.place(l, b, Game.breech(2, E), FeederBreechEntity.class); }

    /**
     * Every click uses the held wrench. Only the message after the last click is returned, or null
     * if there is none.
     */
    String use(BlockPos... ps) {
        for (var q : ps) Game.use(p, q);
        return Game.message(p);
    }

    PitchOrientedContraptionEntity mount() {
        // A barrel one block east of M lets mount build a cannon facing east from M.
        l.setBlock(M.relative(E), CBCBlocks.STEEL_CANNON_BARREL.get().defaultBlockState(), Block.UPDATE_ALL);
        return PitchOrientedContraptionEntity.mount(l, M, E);
    }

    /**
     * LINKED is shared by both blocks, so this reads either one.
     */
    boolean linked(BlockPos q) { return l.getBlockState(q).getValue(CannonFeederBlock.LINKED); }

    /**
     * The same order as a player break: playerWillDestroy, then air.
     */
    void breakBlock(BlockPos q) {
        var s = l.getBlockState(q);
        s.getBlock().playerWillDestroy(l, q, s, p);
        l.setBlock(q, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    void tick(int n) { for (int i = 0; i < n; i++) l.tick(); }

    @SuppressWarnings("unchecked")
    <T extends BlockEntity> T reload(T be) {
        // Saves the entity and loads it back as a new instance, so the link data must survive the
        // round trip.
        return (T) BlockEntity.loadStatic(be.getBlockPos(), be.getBlockState(), be.saveWithFullMetadata(l.registryAccess()), l.registryAccess());
    }

    @Test
    void wrenchLinksPlacedThenMountedBreech() {
        var b = setup(B);
        breech(M);
        // The first click stores the feeder as the selected endpoint, and the second click
        // connects it.
        assertTrue(use(F).startsWith("Selected endpoint."));
        assertEquals(OK, use(B));
        assertTrue(FeederLinks.pair(f, b));
        assertTrue(linked(F) && linked(B));
        // No CUSTOM_DATA is left on the wrench once the link is made.
        assertNull(p.getItemInHand(H).get(DataComponents.CUSTOM_DATA));
        var e = mount();
        use(F);
        // Clicking the contraption at local BlockPos.ZERO, the breech, relinks the feeder. The old
        // breech at B loses its id.
        assertTrue(e.handlePlayerInteraction(p, BlockPos.ZERO, Direction.UP, H));
        assertEquals(OK, Game.message(p));
        assertTrue(FeederLinks.pair(f, (FeederBreechEntity) e.getContraption().presentBlockEntities.get(BlockPos.ZERO)));
        // The partner is the world position M, not the contraption-local zero.
        assertEquals(M, f.partner());
        assertNull(b.linkId());
    }

    @Test
    void breakingEitherEndClearsTheOther() {
        var b = setup(B);
        use(F, B);
        breakBlock(F);
        assertNull(b.linkId());
        assertFalse(linked(B));
        f = Game.place(l, F, Game.feeder(E), CannonFeederEntity.class);
        use(F, B);
        breakBlock(B);
        assertNull(f.linkId());
        assertFalse(linked(F));
    }

    @Test
    void removalWithoutPlayerLeavesAirDropsAndUnlinks() {
        var b = setup(B);
        use(F, B);
        f.inventory().setStackInSlot(0, new ItemStack(CBCBlocks.SOLID_SHOT.get(), 3));
        l.setBlock(F, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(l.getBlockState(F).isAir());
        assertEquals(3, ((ItemEntity) l.getEntities().get(0)).getItem().getCount());
        assertNull(b.linkId());
        assertFalse(linked(B));
    }

    @Test
    void cannonRemovalCutsLinksOnlyWhenKilled() {
        setup(M);
        use(F, M);
        var e = mount();
        // Unloading is not a kill, so the link stays. Re-adding and disassembling the cannon gives
        // back a paired breech at M.
        e.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertNotNull(f.linkId());
        l.addFreshEntity(e);
        e.disassemble();
        assertTrue(FeederLinks.pair(f, (FeederBreechEntity) l.getBlockEntity(M)));
        mount().kill();
        // Only a kill cuts the link.
        assertNull(f.linkId());
    }

    @Test
    void ticksKeepLinkOverUnloadAndCutWhenTooLong() {
        var b = setup(B);
        use(F, B);
        // Chunk columns -1 and 0 hold B (x = -1) and F (x = 0). Each is unloaded in turn for 20
        // ticks.
        for (int c = -1; c < 1; c++) {
            l.setChunkLoaded(c, 0, false);
            tick(20);
            l.setChunkLoaded(c, 0, true);
        }
        assertTrue(FeederLinks.pair(reload(f), reload(b)));
        // F and B are sqrt(1 + 9), about 3.162, apart, which is over 3.0. The cut comes after 20
        // ticks: still linked at 19 and cleared at 20.
        FeederConfig.LINK_LENGTH.set(3.0);
        tick(19);
        assertNotNull(f.linkId());
        tick(1);
        assertNull(b.linkId());
        assertEquals(CannonFeederEntity.Status.HOSE_TOO_LONG, f.status());
    }

    @Test
    void geometryBoundaries() {
        // Vertical offsets from 2 to 4 inclusive and horizontal distances up to 4 pass. (2.8, 2,
        // 2.8) is about 3.96 across, while (2.9, 2, 2.9) is about 4.10 and is rejected. NaN is
        // rejected too.
        for (var v : new double[][] {{0, 2, 0}, {0, 4, 0}, {4, 3, 0}, {2.8, 2, 2.8}}) assertNull(geo(v));
        assertTrue(geo(0, 1.99, 0).contains("at least"));
        assertTrue(geo(0, 4.01, 0).contains("no more"));
        assertTrue(geo(4.01, 3, 0).contains("horizontally"));
        assertTrue(geo(2.9, 2, 2.9).contains("horizontally"));
        assertNotNull(geo(Double.NaN, 3, 0));
    }

    /**
     * null means accepted; otherwise the result is the rejection text.
     */
    String geo(double... d) { return LinkGeometry.rejection(new Vec3(d[0], d[1], d[2]), new Vec3(0, 0, 0)); }

    @Test
    void pairNeedsBothEndsAndOneId() {
        var b = setup(B);
        var id = UUID.randomUUID();
        f.setLink(B, id);
        // A pair needs each side to name the other's exact position with one shared id. Each step
        // breaks one of these conditions.
        assertFalse(FeederLinks.pair(f, b));
        b.setLink(F, UUID.randomUUID());
        assertFalse(FeederLinks.pair(f, b));
        b.setLink(F.above(), id);
        assertFalse(FeederLinks.pair(f, b));
        b.setLink(F, id);
        assertTrue(FeederLinks.pair(f, b));
        f.setLink(M, id);
        assertFalse(FeederLinks.pair(f, b));
        // One tick clears the breech, because the feeder now names M.
        l.tick();
        assertNull(b.linkId());
    }

    @Test
    void wrenchRejections() {
        var b = setup(B);
        var f2 = Game.place(l, F.relative(E), Game.feeder(E), CannonFeederEntity.class);
        // Two feeders are rejected, but the second one stays selected, so clicking B next links
        // f2.
        assertEquals("Select one Cannon Feeder and one Feeder Breech.", use(F, F.relative(E)));
        use(B);
        assertTrue(FeederLinks.pair(f2, b));
        var o = new ServerLevel(ResourceLocation.fromNamespaceAndPath("minecraft", "the_nether"));
        Game.place(o, F, Game.feeder(E), CannonFeederEntity.class);
        // q holds the same wrench stack, so it carries over the overworld selection of F into the
        // nether.
        var q = Game.player(o, p.getItemInHand(H));
        use(F);
        Game.use(q, F);
        assertEquals("Endpoints must be in the same dimension.", Game.message(q));
        assertTrue(use(B).startsWith("Selected endpoint."));
        breakBlock(B);
        assertTrue(use(F).startsWith("Previous endpoint is missing"));
        b = breech(B);
        // 3.16 is just under the sqrt(10), about 3.162, between F and B, and 3.17 lets the link
        // through.
        FeederConfig.LINK_LENGTH.set(3.16);
        assertEquals("Endpoints exceed the configured hose length.", use(B));
        FeederConfig.LINK_LENGTH.set(3.17);
        assertEquals(OK, use(B));
        // Sneak-wrenching one end disconnects and clears both ends.
        p.setShiftKeyDown(true);
        assertEquals("Feeder hose disconnected.", use(B));
        assertNull(f.linkId());
        assertNull(b.linkId());
    }
}
