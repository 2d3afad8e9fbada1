/*
 * Checks that a feeder link survives Sable sub-level assembly. linked builds a world where a
 * north-facing feeder and an upward breech are joined by wrenching each in turn. assemble moves
 * blocks into a sub-level and returns a map from old to new positions. Partner, anchor and link id
 * are then compared, and FeederLinks.pair is checked before and after ticking. Further cases cover
 * moving one end, afterMove passing over a same-id feeder, mismatched ids, an unlinked breech, and
 * SableCompat.toWorld mapping positions through a pose.
 */
package com.braberex.cbccannonfeeder.compat;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.braberex.cbccannonfeeder.Game;
import com.braberex.cbccannonfeeder.content.*;
import com.braberex.cbccannonfeeder.logic.FeederLinks;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SableAssemblyTest {
    /**
     * F is two blocks east of B and two above it.
     */
    static final BlockPos F = new BlockPos(2, 66, 0), B = new BlockPos(0, 64, 0);

    static ServerLevel linked() {
        ServerLevel l = Game.world();
        // Object.class because only placement matters here, not the entity.
        Game.place(l, F, Game.feeder(NORTH), Object.class);
        Game.place(l, B, Game.breech(0, UP), Object.class);
        var p = Game.wrencher(l);
        // Wrenching the feeder and then the breech connects them as a player would.
        Game.use(p, F);
        Game.use(p, B);
        return l;
    }

    @SuppressWarnings("unchecked")
    static <T> T at(ServerLevel l, BlockPos p) { return (T) l.getBlockEntity(p); }

    /**
     * Forty ticks, longer than the 20 after which FeederLinksTest sees a too-long link cut.
     */
    static void tick(ServerLevel l) { for (int i = 0; i < 40; i++) l.tick(); }

    @Test
    void linkFollowsBothBlocksIntoATurnedSubLevel() {
        ServerLevel l = linked();
        UUID id = ((CannonFeederEntity) at(l, F)).linkId();
        // Both blocks are assembled with B as the anchor.
        var m = new SubLevel(l, 4, 4).assemble(List.of(F, B), B, 1);
        BlockPos nf = m.get(F), nb = m.get(B);
        CannonFeederEntity f = at(l, nf);
        FeederBreechEntity b = at(l, nb);
        // Each end now names the other's new position, the breech's anchor is its own new
        // position, and the id is unchanged.
        assertEquals(List.of(nb, nf, nb, id), Arrays.asList(f.partner(), b.partner(), b.anchor(), b.linkId()));
        assertTrue(FeederLinks.pair(f, b));
        tick(l);
        assertTrue(FeederLinks.pair(f, b));
    }

    @Test
    void afterMoveRelinksOnlyAMatchingPartner() {
        // partner stayed; measured in world space
        ServerLevel l = linked();
        // Only the feeder is assembled; the breech stays at B in the world.
        BlockPos nf = new SubLevel(l, 4, 4).assemble(List.of(F), F, 1).get(F);
        CannonFeederEntity f = at(l, nf);
        FeederBreechEntity b = at(l, B);
        tick(l);
        // After ticking, the moved feeder still names B, and the breech names the feeder's new
        // position.
        assertEquals(List.of(B, nf), Arrays.asList(f.partner(), b.partner()));
        assertTrue(FeederLinks.pair(f, b));
        // partner moved, three turns; a feeder decoy
        l = Game.world();
        BlockPos p = new BlockPos(9, 66, 9), q = new BlockPos(9, 64, 11);
        f = Game.place(l, p, Game.feeder(NORTH), CannonFeederEntity.class);
        b = Game.place(l, q, Game.breech(0, UP), FeederBreechEntity.class);
        UUID id = UUID.randomUUID();
        f.setLink(B, id);
        b.setLink(F, id);
        // This feeder carries the same id and also names B, but it is not a breech, so it must be
        // ignored.
        Game.place(l, new BlockPos(7, 64, 9), Game.feeder(NORTH), CannonFeederEntity.class).setLink(B, id);
        // Reports a move from F to p, after which the feeder names the breech at q and the breech
        // names p.
        SableAssembly.afterMove(l, l, F, p);
        assertEquals(List.of(q, p), Arrays.asList(f.partner(), b.partner()));
        // no partner: ids differ
        l = linked();
        f = at(l, F);
        b = at(l, B);
        id = f.linkId();
        // A fresh id on the breech breaks the match. After the move, the feeder keeps partner B
        // and its id, and the breech still names F.
        b.setLink(F, UUID.randomUUID());
        nf = new SubLevel(l, 4, 4).assemble(List.of(F), F, 1).get(F);
        f = at(l, nf);
        assertEquals(List.of(B, id, F), Arrays.asList(f.partner(), f.linkId(), b.partner()));
        // unlinked breech
        l = Game.world();
        Game.place(l, B, Game.breech(0, UP), Object.class);
        // With no link at all, assembly still sets the breech's anchor to its new position.
        BlockPos nb = new SubLevel(l, 4, 4).assemble(List.of(B), B, 0).get(B);
        assertEquals(nb, ((FeederBreechEntity) at(l, nb)).anchor());
    }

    @Test
    void toWorldMapsPlotPointsThroughThePose() {
        ServerLevel l = Game.world();
        SubLevel s = new SubLevel(l, -4, -4);
        s.pose = new Pose3d(new Vec3(0, 0, 0), new Vec3(9, 9, 9), 1);
        Vec3 v = new Vec3(-.5, 64, -.5);
        // A point given with position (-1, 64, -1) comes back transformed by the sub-level's pose.
        // With (0, 64, 0) the point comes back as given.
        assertEquals(s.pose.transformPosition(v), SableCompat.toWorld(l, new BlockPos(-1, 64, -1), v));
        assertEquals(v, SableCompat.toWorld(l, new BlockPos(0, 64, 0), v));
    }
}
