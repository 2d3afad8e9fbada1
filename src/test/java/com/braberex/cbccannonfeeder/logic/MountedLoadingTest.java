/*
 * Builds a breech with steel barrels running north and a feeder three blocks above it, clicks the
 * feeder and then the breech with a wrench, mounts the cannon and checks what the feeder does from
 * tick to tick. The cannon helper sets the level, feeder, contraption entity and barrel count that
 * every accessor reads, so it must run first. Load plans are checked apart from the feeder through
 * plan, which turns a LoadPlanner result into block letters followed by the count used from each
 * slot.
 */
package com.braberex.cbccannonfeeder.logic;

import static com.braberex.cbccannonfeeder.content.CannonFeederEntity.Status.*;
import static com.braberex.cbccannonfeeder.logic.ChargeMath.safe;
import static net.minecraft.core.Direction.NORTH;
import static org.junit.jupiter.api.Assertions.*;

import com.braberex.cbccannonfeeder.Game;
import com.braberex.cbccannonfeeder.content.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import rbasamoyai.createbigcannons.cannon_control.contraption.*;
import rbasamoyai.createbigcannons.cannons.big_cannons.IBigCannonBlockEntity;
import rbasamoyai.createbigcannons.multiloader.NetworkPlatform;
import rbasamoyai.createbigcannons.network.ClientboundUpdateContraptionPacket;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCartridgeBlockItem;

import static rbasamoyai.createbigcannons.index.CBCBlocks.*;

class MountedLoadingTest {
    /**
     * Breech position: barrel i sits at z -i, north of it, and the feeder stands three blocks
     * above.
     */
    static final BlockPos B = new BlockPos(0, 64, 0);
    static final ItemStack X = ItemStack.EMPTY;
    ServerLevel lv;
    CannonFeederEntity f;
    PitchOrientedContraptionEntity e;
    int n;

    /**
     * The inventory is filled last, with the feeder already at speed 32, so a full slot set starts
     * loading on the first tick.
     */
    void cannon(int barrels, ItemStack... s) {
        lv = Game.world();
        n = barrels;
        Game.place(lv, B, Game.breech(2, NORTH), FeederBreechEntity.class);
        for (int i = 1; i <= n; i++) lv.setBlock(B.offset(0, 0, -i), STEEL_CANNON_BARREL.get().defaultBlockState(), Block.UPDATE_ALL);
        f = Game.place(lv, B.offset(0, 3, 0), Game.feeder(NORTH), CannonFeederEntity.class);
        var w = Game.wrencher(lv);
        Game.use(w, f.getBlockPos());
        Game.use(w, B);
        e = PitchOrientedContraptionEntity.mount(lv, B, NORTH);
        f.setSpeed(32);
        fill(f.inventory(), s);
    }

    /**
     * Puts each stack in the slot of its index and leaves later slots as they were.
     */
    static FeederInventory fill(FeederInventory v, ItemStack... s) {
        for (int i = 0; i < s.length; i++) v.setStackInSlot(i, s[i]);
        return v;
    }

    static ItemStack heShell() { return new ItemStack(HE_SHELL.get()); }
    static ItemStack solidShot() { return new ItemStack(SOLID_SHOT.get()); }
    static ItemStack powder(int k) { return new ItemStack(POWDER_CHARGE.get(), k); }
    static ItemStack cartridge(int p) { return BigCartridgeBlockItem.getWithPower(p); }
    /**
     * Gives the first letter of the block's registry path, or - for air, which yields the p, h, s
     * and b in the expected strings.
     */
    static String letter(BlockState s) { return s.isAir() ? "-" : BuiltInRegistries.BLOCK.getKey(s.getBlock()).getPath().substring(0, 1); }

    MountedBigCannonContraption contraption() { return (MountedBigCannonContraption) e.getContraption(); }
    /**
     * The breech sits at the contraption's local origin, and barrel i sits at local (0, 0, -i).
     */
    FeederBreechEntity breech() { return (FeederBreechEntity) contraption().presentBlockEntities.get(BlockPos.ZERO); }
    IBigCannonBlockEntity barrel(int i) { return (IBigCannonBlockEntity) contraption().presentBlockEntities.get(new BlockPos(0, 0, -i)); }
    /**
     * Lists local positions of the first k barrels, nearest the breech first.
     */
    List<BlockPos> bore(int k) { List<BlockPos> r = new ArrayList<>(); for (int i = 1; i <= k; i++) r.add(new BlockPos(0, 0, -i)); return r; }
    String loaded() { String r = ""; for (int i = 1; i <= n; i++) r += letter(barrel(i).cannonBehavior().block().state()); return r; }
    StructureBlockInfo cartridgeInfo(int p) { return BIG_CARTRIDGE.get().getHandloadingInfo(cartridge(p), BlockPos.ZERO, NORTH, lv.registryAccess()); }
    void tick(int k) { while (k-- > 0) lv.tick(); }
    List<Object> statusAndProgress() { return List.of(f.status(), f.progress()); }

    /**
     * Runs the planner on a fresh inventory rather than the feeder's: ph100100 means powder then
     * HE shell, with one item taken from slot 0 and one from slot 3.
     */
    String plan(int k, ItemStack... s) {
        var p = LoadPlanner.plan(lv, contraption(), breech(), bore(k), fill(new FeederInventory(), s));
        if (p == null) return null;
        String r = "";
        for (var b : p.blocks()) r += letter(b.state());
        for (int x : p.consumed()) r += x;
        return r;
    }

    @Test
    void loadsMountedCannonAfterReload() {
        cannon(6, new ItemStack(HE_SHELL.get(), 2), X, X, powder(5));
        // Clearing here keeps the packets sent while building and mounting out of the final check.
        NetworkPlatform.SENT.clear();
        tick(1);
        assertEquals(List.of(LOADING, 1), statusAndProgress());
        // After 119 ticks the bore is still empty, because blocks appear only when tick 120
        // completes the load.
        tick(118);
        assertEquals(List.of(LOADING, 119, "------"), List.of(f.status(), f.progress(), loaded()));
        tick(1);
        // One shell and two charges went in: slot 0 drops from 2 to 1 and slot 3 drops from 5 to
        // 3.
        assertEquals(List.of(READY, "pph---", 1, 3), List.of(f.status(), loaded(),
            f.inventory().getStackInSlot(0).getCount(), f.inventory().getStackInSlot(3).getCount()));
        // Only the three barrels that received blocks get an update carrying LoadedBlock for this
        // entity.
        assertEquals(bore(3), NetworkPlatform.SENT.stream().map(x -> (ClientboundUpdateContraptionPacket) x)
            .filter(k -> k.entity().equals(e.getUUID()) && k.info().nbt().contains("LoadedBlock")).map(k -> k.pos()).toList());
    }

    @Test
    void gogglesShowStatusProgressAndStress() {
        cannon(6, heShell(), X, X, powder(2));
        tick(3);
        List<Component> text = new ArrayList<>();
        assertTrue(f.addToGoggleTooltip(text, false));
        // 512su at speed 32 works out to 16 per unit of speed, and 3/120 is the progress toward a
        // full load.
        assertEquals(List.of("Stress Impact: 512su", "Loading", "  3/120 ticks"), text.stream().map(Component::getString).toList());
    }

    @Test
    void plannerPicksLowestSafeLoadForFirstUsableShell() {
        cannon(14);
        assertNull(plan(1, heShell(), X, X, powder(5)));
        // Four barrels take one charge, but six take two, drawn from slot 3 while slot 0's single
        // powder stays unused.
        assertEquals("ph100100", plan(4, heShell(), X, X, powder(5)));
        assertEquals("pph010200", plan(6, powder(1), heShell(), solidShot(), powder(5)));
        // At fourteen barrels the HE shell in slot 0 is passed over, and the solid shot in slot 1
        // goes in with one charge.
        assertEquals("ps010100", plan(14, heShell(), solidShot(), X, powder(5)));
        // The power-2 cartridge in slot 4 wins over the power-3 one, and also over five powder
        // charges.
        assertEquals("bh100010", plan(6, heShell(), X, X, cartridge(3), cartridge(2)));
        assertEquals("bh100010", plan(6, heShell(), X, X, powder(5), cartridge(2), cartridge(3)));
        assertEquals("bph100110", plan(6, heShell(), X, X, cartridge(1), powder(1)));
        // With a cartridge already in the second bore position, neither shell gets a plan.
        contraption().getBlocks().put(bore(2).get(1), cartridgeInfo(1));
        assertNull(plan(6, heShell(), X, X, powder(5)));
        assertNull(plan(6, solidShot(), X, X, powder(5)));
    }

    @Test
    void chargeMathSafeBranches() {
        float inf = Float.POSITIVE_INFINITY;
        // Results match the calls in order; zeros in the first three arguments, infinity as the
        // first, and -1 or 5 against a last argument of 4 all give false.
        assertEquals(List.of(true, true, false, true, true, false, false, true, false, false, false, false),
            List.of(safe(2, 0, 1, true, .5, 3, 2, 4), safe(1, 0, 1, true, .5, 2, 1, 4), safe(1, 0, 1, true, .5, 3, 1, 4),
                safe(1, 0, 1, false, .5, 3, 1, 4), safe(1, 0, 1, true, .5, 0, 1, 4), safe(1, 0, 1, true, -1, 0, 1, 4),
                safe(.5f, 0, 1, false, 0, 0, 1, 4), safe(.5f, .5f, 1, false, 0, 0, 4, 4), safe(1, 0, 1, false, 0, 0, 5, 4),
                safe(1, 0, 1, false, 0, 0, -1, 4), safe(0, 0, 0, false, 0, 0, 0, 4), safe(inf, 0, 1, false, 0, 0, 1, 4)));
    }

    @Test
    void statusFollowsEachInput() {
        cannon(6, X, X, X, powder(5));
        List<Object> s = new ArrayList<>();
        tick(1);
        s.add(f.status());
        // One charge, and then a power-5 cartridge, each leave six barrels with NO_SAFE_LOAD.
        fill(f.inventory(), heShell(), X, X, powder(1));
        tick(1);
        s.add(f.status());
        f.inventory().setStackInSlot(3, cartridge(5));
        tick(1);
        s.add(f.status());
        f.inventory().setStackInSlot(3, powder(5));
        // Negative speed still loads, and four ticks give progress 4, counted from zero.
        f.setSpeed(-32);
        tick(4);
        s.addAll(statusAndProgress());
        // Speed 31 gives NO_POWER and resets progress to 0.
        f.setSpeed(31);
        tick(1);
        s.addAll(statusAndProgress());
        f.setSpeed(32);
        // An open breech gives BUSY, and so does a cartridge already in barrel 4.
        breech().openProgress = 1;
        tick(1);
        s.add(f.status());
        breech().openProgress = 0;
        barrel(4).cannonBehavior().loadBlock(cartridgeInfo(2));
        tick(1);
        s.add(f.status());
        assertEquals(List.of(NO_SHELL, NO_SAFE_LOAD, NO_SAFE_LOAD, LOADING, 4, NO_POWER, 0, BUSY, BUSY), s);
    }

    @Test
    void otherCannonWaitsTwoTicksAndLapsedClaimResets() {
        cannon(6, heShell(), X, X, powder(5));
        tick(3);
        e.disassemble();
        e = PitchOrientedContraptionEntity.mount(lv, B, NORTH);
        // For two ticks the feeder keeps progress 3 from the old entity; on the third it restarts
        // at 1 for the new one.
        tick(2);
        List<Object> s = new ArrayList<>(statusAndProgress());
        tick(1);
        s.addAll(statusAndProgress());
        // With no cannon mounted, progress stays at 1 for five ticks, and the sixth tick drops it
        // to ASSEMBLE with 0.
        e.disassemble();
        tick(5);
        s.addAll(statusAndProgress());
        tick(1);
        s.addAll(statusAndProgress());
        assertEquals(List.of(LOADING, 3, LOADING, 1, LOADING, 1, ASSEMBLE, 0), s);
    }

    @Test
    void spentCartridgeIsDroppedAtBreechOutlet() {
        cannon(6);
        barrel(1).cannonBehavior().loadBlock(cartridgeInfo(1));
        tick(1);
        assertEquals("b-----", loaded());
        // The spent power-0 cartridge leaves the bore on the next tick and is dropped as an item,
        // the second of two entities.
        barrel(1).cannonBehavior().loadBlock(cartridgeInfo(0));
        tick(1);
        assertEquals("------", loaded());
        assertEquals(2, lv.getEntities().size());
        var d = (ItemEntity) lv.getEntities().get(1);
        assertTrue(ItemStack.matches(cartridge(0), d.getItem()));
        // The item lands at the breech's horizontal centre, 1.2 blocks above its base at y 64.
        assertEquals(0, d.distanceToSqr(new Vec3(0.5, 65.2, 0.5)), 1e-9);
    }
}
