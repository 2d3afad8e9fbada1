/*
 * Runs the server-side feeder logic each tick for a mounted cannon whose breech is a feeder
 * breech. `tick` first ejects a spent cartridge. It then checks the link to the paired feeder, the
 * hose, power, an empty closed cannon and shell supply, setting a feeder status at each check.
 * While these checks pass, it keeps a pending plan, which is rebuilt whenever none is pending and
 * every 20 game ticks. When the feeder's cycle finishes, it replans from the current inventory and
 * commits. `sync` pushes each changed contraption block to tracking clients.
 */
package com.braberex.cbccannonfeeder.logic;

import com.braberex.cbccannonfeeder.compat.SableCompat;
import com.braberex.cbccannonfeeder.content.CannonFeederEntity;
import com.braberex.cbccannonfeeder.content.FeederBreechEntity;
import com.braberex.cbccannonfeeder.content.FeederInventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.IBigCannonBlockEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.cannon_end.BigCannonEnd;
import rbasamoyai.createbigcannons.multiloader.NetworkPlatform;
import rbasamoyai.createbigcannons.munitions.big_cannon.propellant.BigCartridgeBlock;
import rbasamoyai.createbigcannons.network.ClientboundUpdateContraptionPacket;

public final class MountedLoading {
    private MountedLoading() {}

    @SuppressWarnings("unchecked")
    public static void tick(Level level, PitchOrientedContraptionEntity entity, MountedBigCannonContraption cannon) {
        if (level.isClientSide) return;
        // The breech sits one block behind the start position, against the cannon's orientation.
        BlockPos breechPos = cannon.getStartPos().relative(cannon.initialOrientation().getOpposite());
        if (!(cannon.presentBlockEntities.get(breechPos) instanceof FeederBreechEntity breech)) return;
        // Gives the contraption's block entities the world, so calls on them during this tick have
        // a level.
        breech.setLevel(level);

        List<BlockPos> bore = new ArrayList<>();
        BlockPos p = cannon.getStartPos();
        // Walks forward from the start position while cannon block entities continue. It stops if
        // the walk grows past the contraption's block count.
        while (cannon.presentBlockEntities.get(p) instanceof IBigCannonBlockEntity) {
            bore.add(p);
            p = p.relative(cannon.initialOrientation());
            if (bore.size() > cannon.getBlocks().size()) return;
        }
        ejectSpent(level, entity, cannon, breechPos, bore);

        // An unloaded partner chunk leaves the link as it is and skips this tick.
        if (breech.partner() == null || !level.hasChunkAt(breech.partner())) return;
        // A partner that is not a feeder, or that refuses the pairing, breaks the link. The breech
        // is then synced so clients see the unlink.
        if (!(level.getBlockEntity(breech.partner()) instanceof CannonFeederEntity feeder)
                || !FeederLinks.pair(feeder, breech)) { breech.unlink(); sync(cannon, entity, breechPos); return; }
        // Does nothing this tick if `claim` refuses this cannon entity's UUID.
        if (!feeder.claim(entity.getUUID())) return;

        var feederEndpoint = new FeederLinks.Endpoint(feeder, null, null);
        var breechEndpoint = FeederLinks.mounted(entity, breechPos);
        // A missing mounted endpoint or a rejected hose placement detaches the link and reports
        // `HOSE_TOO_LONG`.
        if (breechEndpoint == null || FeederLinks.placementRejection(level, feederEndpoint, breechEndpoint) != null) {
            FeederLinks.detach(level, breechEndpoint == null ? feederEndpoint : breechEndpoint);
            feeder.setStatus(CannonFeederEntity.Status.HOSE_TOO_LONG); return;
        }
        if (!feeder.powered()) {
            feeder.resetCycle(); feeder.setStatus(CannonFeederEntity.Status.NO_POWER); return;
        }
        // The breech and every bore position must be empty, and the breech must be closed, before
        // loading starts.
        boolean occupied = !breech.cannonBehavior().block().state().isAir();
        for (BlockPos pos : bore) {
            var be = cannon.presentBlockEntities.get(pos);
            be.setLevel(level);
            if (!((IBigCannonBlockEntity) be).cannonBehavior().block().state().isAir()) occupied = true;
        }
        if (occupied || breech.getOpeningType() != BigCannonEnd.CLOSED) {
            feeder.resetCycle(); feeder.setStatus(CannonFeederEntity.Status.BUSY); return;
        }
        boolean shells = false;
        for (int i = 0; i < 3; i++) if (FeederInventory.shell(feeder.inventory().getStackInSlot(i))) shells = true;
        if (!shells) {
            feeder.resetCycle(); feeder.setStatus(CannonFeederEntity.Status.NO_SHELL); return;
        }
        // Replan once a second or when nothing is pending.
        if (feeder.pending() == null || level.getGameTime() % 20L == 0L)
            feeder.setPending(LoadPlanner.plan(level, cannon, breech, bore, feeder.inventory()));
        LoadPlanner.Plan plan = feeder.pending();
        if (plan == null) {
            feeder.resetCycle(); feeder.setStatus(CannonFeederEntity.Status.NO_SAFE_LOAD); return;
        }
        feeder.setStatus(CannonFeederEntity.Status.LOADING);
        // Loads only on ticks when `advanceCycle` returns true.
        if (!feeder.advanceCycle()) return;
        feeder.resetCycle();
        // Plans again from the live inventory instead of using the cached plan, which may be up to
        // 20 ticks old.
        plan = LoadPlanner.plan(level, cannon, breech, bore, feeder.inventory());
        if (plan == null) {
            feeder.setStatus(CannonFeederEntity.Status.NO_SAFE_LOAD); return;
        }
        if (!LoadPlanner.commit(cannon, feeder.inventory(), plan)) {
            feeder.setStatus(CannonFeederEntity.Status.ERROR); return;
        }
        // Each loaded position is sent to clients.
        for (var block : plan.blocks()) sync(cannon, entity, block.pos());
        feeder.setStatus(CannonFeederEntity.Status.READY);
    }

    @SuppressWarnings("unchecked")
    private static void ejectSpent(Level level, PitchOrientedContraptionEntity entity, MountedBigCannonContraption cannon,
                                   BlockPos breech, List<BlockPos> bore) {
        // A cartridge with no power left at the first bore position is dropped as its extracted
        // item near the outlet.
        if (bore.isEmpty()) return;
        var cbe = (IBigCannonBlockEntity) cannon.presentBlockEntities.get(bore.get(0));
        var info = cbe.cannonBehavior().block();
        if (!(info.state().getBlock() instanceof BigCartridgeBlock cartridge) || BigCartridgeBlock.getPowerFromData(info) > 0f) return;
        ItemStack stack = cartridge.getExtractedItem(info, level.registryAccess());
        Vec3 pos = outlet(level, entity, breech).add(0, 0.2, 0);
        ItemEntity drop = new ItemEntity(level, pos.x, pos.y, pos.z, stack);
        drop.setDefaultPickUpDelay();
        // The block is only removed once the drop entity was added, so a failed spawn leaves the
        // cartridge in place.
        if (!level.addFreshEntity(drop)) return;
        cbe.cannonBehavior().removeBlock();
        sync(cannon, entity, bore.get(0));
    }

    public static Vec3 outlet(Level level, PitchOrientedContraptionEntity entity, BlockPos local) {
        // Takes a point half a block above the local block's centre, turns it into a global point
        // with `toGlobalVector`, and passes it through `SableCompat.toWorld` together with the
        // entity's block position.
        Vec3 point = entity.toGlobalVector(Vec3.atCenterOf(local).add(0, 0.5, 0), 1.0f);
        return SableCompat.toWorld(level, entity.blockPosition(), point);
    }

    @SuppressWarnings("unchecked")
    public static void sync(MountedBigCannonContraption cannon, PitchOrientedContraptionEntity entity, BlockPos pos) {
        // Rebuilds the stored contraption block from the live block entity's state and full NBT,
        // keeping its old position, then sends the update to tracking clients. Returns early if
        // either the stored block or the block entity is missing.
        var old = cannon.getBlocks().get(pos);
        var be = cannon.presentBlockEntities.get(pos);
        if (old == null || be == null) return;
        be.setChanged();
        var next = new StructureTemplate.StructureBlockInfo(old.pos(), be.getBlockState(),
                be.saveWithFullMetadata(entity.level().registryAccess()));
        cannon.getBlocks().put(pos, next);
        NetworkPlatform.sendToClientTracking(ClientboundUpdateContraptionPacket.entity(entity, pos, next), entity);
    }
}
