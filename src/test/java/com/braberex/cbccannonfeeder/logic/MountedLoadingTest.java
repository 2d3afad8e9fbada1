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
    static final BlockPos B = new BlockPos(0, 64, 0);
    static final ItemStack X = ItemStack.EMPTY;
    ServerLevel lv;
    CannonFeederEntity f;
    PitchOrientedContraptionEntity e;
    int n;

    void cannon(int barrels, ItemStack... s) {
        lv = Game.world();
        n = barrels;
        Game.place(lv, B, Game.breech(2, NORTH), FeederBreechEntity.class);
        for (int i = 1; i <= n; i++) lv.setBlock(B.offset(0, 0, -i), STEEL_CANNON_BARREL.get().defaultBlockState(), 3);
        f = Game.place(lv, B.offset(0, 3, 0), Game.feeder(NORTH), CannonFeederEntity.class);
        var w = Game.wrencher(lv);
        Game.use(w, f.getBlockPos());
        Game.use(w, B);
        e = PitchOrientedContraptionEntity.mount(lv, B, NORTH);
        f.setSpeed(32);
        fill(f.inventory(), s);
    }

    static FeederInventory fill(FeederInventory v, ItemStack... s) {
        for (int i = 0; i < s.length; i++) v.setStackInSlot(i, s[i]);
        return v;
    }

    static ItemStack he() { return new ItemStack(HE_SHELL.get()); }
    static ItemStack so() { return new ItemStack(SOLID_SHOT.get()); }
    static ItemStack pw(int k) { return new ItemStack(POWDER_CHARGE.get(), k); }
    static ItemStack ca(int p) { return BigCartridgeBlockItem.getWithPower(p); }
    static String l(BlockState s) { return s.isAir() ? "-" : BuiltInRegistries.BLOCK.getKey(s.getBlock()).getPath().substring(0, 1); }

    MountedBigCannonContraption c() { return (MountedBigCannonContraption) e.getContraption(); }
    FeederBreechEntity br() { return (FeederBreechEntity) c().presentBlockEntities.get(BlockPos.ZERO); }
    IBigCannonBlockEntity at(int i) { return (IBigCannonBlockEntity) c().presentBlockEntities.get(new BlockPos(0, 0, -i)); }
    List<BlockPos> bore(int k) { List<BlockPos> r = new ArrayList<>(); for (int i = 1; i <= k; i++) r.add(new BlockPos(0, 0, -i)); return r; }
    String loaded() { String r = ""; for (int i = 1; i <= n; i++) r += l(at(i).cannonBehavior().block().state()); return r; }
    StructureBlockInfo cart(int p) { return BIG_CARTRIDGE.get().getHandloadingInfo(ca(p), BlockPos.ZERO, NORTH, lv.registryAccess()); }
    void t(int k) { while (k-- > 0) lv.tick(); }
    List<Object> st() { return List.of(f.status(), f.progress()); }

    String plan(int k, ItemStack... s) {
        var p = LoadPlanner.plan(lv, c(), br(), bore(k), fill(new FeederInventory(), s));
        if (p == null) return null;
        String r = "";
        for (var b : p.blocks()) r += l(b.state());
        for (int x : p.consumed()) r += x;
        return r;
    }

    @Test
    void loadsMountedCannonAfterReload() {
        cannon(6, new ItemStack(HE_SHELL.get(), 2), X, X, pw(5));
        NetworkPlatform.SENT.clear();
        t(1);
        assertEquals(List.of(LOADING, 1), st());
        t(118);
        assertEquals(List.of(LOADING, 119, "------"), List.of(f.status(), f.progress(), loaded()));
        t(1);
        assertEquals(List.of(READY, "pph---", 1, 3), List.of(f.status(), loaded(),
            f.inventory().getStackInSlot(0).getCount(), f.inventory().getStackInSlot(3).getCount()));
        assertEquals(bore(3), NetworkPlatform.SENT.stream().map(x -> (ClientboundUpdateContraptionPacket) x)
            .filter(k -> k.entity().equals(e.getUUID()) && k.info().nbt().contains("LoadedBlock")).map(k -> k.pos()).toList());
    }

    @Test
    void gogglesShowStatusProgressAndStress() {
        cannon(6, he(), X, X, pw(2));
        t(3);
        List<Component> text = new ArrayList<>();
        assertTrue(f.addToGoggleTooltip(text, false));
        assertEquals(List.of("Stress Impact: 512su", "Loading", "  3/120 ticks"), text.stream().map(Component::getString).toList());
    }

    @Test
    void plannerPicksLowestSafeLoadForFirstUsableShell() {
        cannon(14);
        assertNull(plan(1, he(), X, X, pw(5)));
        assertEquals("ph100100", plan(4, he(), X, X, pw(5)));
        assertEquals("pph010200", plan(6, pw(1), he(), so(), pw(5)));
        assertEquals("ps010100", plan(14, he(), so(), X, pw(5)));
        assertEquals("bh100010", plan(6, he(), X, X, ca(3), ca(2)));
        assertEquals("bh100010", plan(6, he(), X, X, pw(5), ca(2), ca(3)));
        assertEquals("bph100110", plan(6, he(), X, X, ca(1), pw(1)));
        c().getBlocks().put(bore(2).get(1), cart(1));
        assertNull(plan(6, he(), X, X, pw(5)));
    }

    @Test
    void chargeMathSafeBranches() {
        float inf = Float.POSITIVE_INFINITY;
        assertEquals(List.of(true, true, false, true, true, false, false, true, false, false, false, false),
            List.of(safe(2, 0, 1, true, .5, 3, 2, 4), safe(1, 0, 1, true, .5, 2, 1, 4), safe(1, 0, 1, true, .5, 3, 1, 4),
                safe(1, 0, 1, false, .5, 3, 1, 4), safe(1, 0, 1, true, .5, 0, 1, 4), safe(1, 0, 1, true, -1, 0, 1, 4),
                safe(.5f, 0, 1, false, 0, 0, 1, 4), safe(.5f, .5f, 1, false, 0, 0, 4, 4), safe(1, 0, 1, false, 0, 0, 5, 4),
                safe(1, 0, 1, false, 0, 0, -1, 4), safe(0, 0, 0, false, 0, 0, 0, 4), safe(inf, 0, 1, false, 0, 0, 1, 4)));
    }

    @Test
    void statusFollowsEachInput() {
        cannon(6, X, X, X, pw(5));
        List<Object> s = new ArrayList<>();
        t(1);
        s.add(f.status());
        fill(f.inventory(), he(), X, X, pw(1));
        t(1);
        s.add(f.status());
        f.inventory().setStackInSlot(3, ca(5));
        t(1);
        s.add(f.status());
        f.inventory().setStackInSlot(3, pw(5));
        f.setSpeed(-32);
        t(4);
        s.addAll(st());
        f.setSpeed(31);
        t(1);
        s.addAll(st());
        f.setSpeed(32);
        br().openProgress = 1;
        t(1);
        s.add(f.status());
        br().openProgress = 0;
        at(4).cannonBehavior().loadBlock(cart(2));
        t(1);
        s.add(f.status());
        assertEquals(List.of(NO_SHELL, NO_SAFE_LOAD, NO_SAFE_LOAD, LOADING, 4, NO_POWER, 0, BUSY, BUSY), s);
    }

    @Test
    void otherCannonWaitsTwoTicksAndLapsedClaimResets() {
        cannon(6, he(), X, X, pw(5));
        t(3);
        e.disassemble();
        e = PitchOrientedContraptionEntity.mount(lv, B, NORTH);
        t(2);
        List<Object> s = new ArrayList<>(st());
        t(1);
        s.addAll(st());
        e.disassemble();
        t(5);
        s.addAll(st());
        t(1);
        s.addAll(st());
        assertEquals(List.of(LOADING, 3, LOADING, 1, LOADING, 1, ASSEMBLE, 0), s);
    }

    @Test
    void spentCartridgeIsDroppedAtBreechOutlet() {
        cannon(6);
        at(1).cannonBehavior().loadBlock(cart(1));
        t(1);
        assertEquals("b-----", loaded());
        at(1).cannonBehavior().loadBlock(cart(0));
        t(1);
        assertEquals("------", loaded());
        assertEquals(2, lv.getEntities().size());
        var d = (ItemEntity) lv.getEntities().get(1);
        assertTrue(ItemStack.matches(ca(0), d.getItem()));
        assertEquals(0, d.distanceToSqr(new Vec3(0.5, 65.2, 0.5)), 1e-9);
    }
}
