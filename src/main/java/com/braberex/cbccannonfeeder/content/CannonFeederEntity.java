/*
 * Runs one cannon feeder as a Create kinetic block entity with a six-slot ammunition inventory,
 * linked to a breech by that breech's position and a shared UUID. A cannon calls claim() to take
 * the feeder, then calls advanceCycle() on each of its ticks to count the reload up to the
 * configured duration. tick() clears the progress once claims stop arriving for more than five
 * ticks. An inventory change or a cycle reset discards the cached LoadPlanner plan, so it is
 * rebuilt from the current contents. On a server load, progress restarts at zero.
 */
package com.braberex.cbccannonfeeder.content;

import com.braberex.cbccannonfeeder.config.FeederConfig;
import com.braberex.cbccannonfeeder.logic.FeederLinks;
import com.braberex.cbccannonfeeder.logic.LoadPlanner;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class CannonFeederEntity extends KineticBlockEntity implements MenuProvider, LinkEndpoint {

    /**
     * The partner breech position and link id; the feeder counts as linked only while both are
     * non-null.
     */
    private BlockPos breech;
    private UUID id;
    private int progress;
    private Status status = Status.UNLINKED;
    /**
     * Long.MIN_VALUE means no cannon has claimed the feeder yet. claim() therefore cannot treat it
     * as recent, and tick() resets the cycle.
     */
    private long lastClaimTick = Long.MIN_VALUE;
    private UUID activeCannon;
    /**
     * Cached plan that is cleared whenever the slots change or the cycle resets, so a stale plan
     * is never kept after the contents move.
     */
    private LoadPlanner.Plan pending;

    private final FeederInventory inventory = new FeederInventory() {
        @Override
        protected void onContentsChanged(int slot) {
            // Any slot change invalidates the plan. The output-signal update lets comparators read
            // the new contents.
            pending = null;
            setChanged();
            if (level != null && !level.isClientSide) {
                notifyUpdate();
                level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
            }
        }
    };

    public CannonFeederEntity(BlockPos pos, BlockState state) {
        super(FeederRegistry.FEEDER_ENTITY.get(), pos, state);
    }

    public FeederInventory inventory() {
        return inventory;
    }

    @Override
    public BlockPos partner() {
        return breech;
    }

    @Override
    public UUID linkId() {
        return id;
    }

    @Override
    public void setLink(BlockPos pos, UUID link) {
        // Stored as an immutable copy, so a mutable position passed in cannot later move the link.
        breech = pos == null ? null : pos.immutable();
        id = link;
        resetCycle();
        LinkedVisualState.update(this, breech != null && id != null);
        activeCannon = null;
        lastClaimTick = Long.MIN_VALUE;
        // The status depends only on pos being present, while the visual state above needs both
        // pos and link to be present.
        setStatus(pos == null ? Status.UNLINKED : Status.ASSEMBLE);
        notifyUpdate();
    }

    public Status status() {
        return status;
    }

    public UUID activeCannon() {
        return activeCannon;
    }

    public int progress() {
        return progress;
    }

    public boolean powered() {
        // Uses the absolute speed, so either rotation direction counts. With MIN_RPM 32, speeds of
        // -32 and 32 both power the feeder.
        return Math.abs(getSpeed()) >= FeederConfig.MIN_RPM.get();
    }

    /**
     * Returns true only for the cannon currently allowed to use this feeder: another cannon is refused while the
     * previous one was seen within the last two ticks. Switching to a different cannon restarts the cycle.
     */
    public boolean claim(UUID cannon) {
        long now = level.getGameTime();
        // Worked case: A claimed at tick 100. At tick 102, 100 >= 100, so B is refused. At tick
        // 103, 100 >= 101 fails, so B is accepted. The cannon argument must not be null.
        if (lastClaimTick >= now - 2L && activeCannon != null && !activeCannon.equals(cannon)) return false;
        // The same cannon keeps its progress. A different cannon, or the first claim after
        // activeCannon was cleared, starts again from zero.
        if (!cannon.equals(activeCannon)) resetCycle();
        lastClaimTick = now;
        activeCannon = cannon;
        return true;
    }

    public void setStatus(Status next) {
        // The sync is sent only on a real change, so setting the same status every tick costs
        // nothing.
        if (status != next) {
            status = next;
            notifyUpdate();
        }
    }

    public void resetCycle() {
        progress = 0;
        pending = null;
        setChanged();
    }

    public LoadPlanner.Plan pending() {
        return pending;
    }

    public void setPending(LoadPlanner.Plan plan) {
        pending = plan;
    }

    /**
     * Advances the reload by one tick, syncing to clients every ten ticks. Returns true once the configured reload
     * duration is reached.
     */
    public boolean advanceCycle() {
        progress++;
        setChanged();
        // With RELOAD_TICKS 60, clients are updated at 10, 20, … 60. The method returns true at 60
        // and on any later call until something resets the cycle.
        if (progress % 10 == 0) notifyUpdate();
        return progress >= FeederConfig.RELOAD_TICKS.get();
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null || level.isClientSide) return;
        LinkedVisualState.update(this, breech != null && id != null);
        // Once every 20 game ticks, FeederLinks checks that the loaded link still holds.
        if (level.getGameTime() % 20L == 0L) FeederLinks.checkLoadedLink(this);
        if (id == null || breech == null) {
            resetCycle();
            // HOSE_TOO_LONG, set as a rejected link is cut, stays shown until the next link.
            if (status != Status.HOSE_TOO_LONG) setStatus(Status.UNLINKED);
        } else if (lastClaimTick == Long.MIN_VALUE || level.getGameTime() - lastClaimTick > 5L) {
            // No cannon has claimed this feeder recently: discard all progress.
            resetCycle();
            // A feeder that is linked but idle shows whether it has enough rotation to start
            // loading.
            setStatus(powered() ? Status.ASSEMBLE : Status.NO_POWER);
        }
    }

    @Override
    public float calculateStressApplied() {
        // Stress comes straight from the config. It is stored in lastStressApplied, the field
        // Create's kinetic network keeps for this block.
        lastStressApplied = FeederConfig.STRESS.get();
        return lastStressApplied;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> text, boolean sneaking) {
        super.addToGoggleTooltip(text, sneaking);
        // The translation key is built from the enum name, for example NO_SHELL becomes
        // feeder.status.no_shell.
        text.add(Component.translatable("feeder.status." + status.name().toLowerCase(Locale.ROOT)));
        text.add(Component.literal("  " + progress + "/" + FeederConfig.RELOAD_TICKS.get() + " ticks"));
        return true;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.cbc_cannon_feeder.cannon_feeder");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        return new FeederMenu(id, playerInventory, this);
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean client) {
        super.write(tag, registries, client);
        tag.put("FeederInventory", inventory.serializeNBT(registries));
        tag.putInt("FeederProgress", progress);
        tag.putInt("FeederStatus", status.ordinal());
        // The link is saved only when both halves exist. A half-set link therefore loads back as
        // unlinked.
        if (breech != null && id != null) {
            tag.putLong("FeederPartner", breech.asLong());
            tag.putUUID("FeederLinkId", id);
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean client) {
        super.read(tag, registries, client);
        inventory.deserializeNBT(registries, tag.getCompound("FeederInventory"));
        // Progress is read only for client sync packets. A server-side load always restarts the
        // reload.
        progress = client ? tag.getInt("FeederProgress") : 0;
        int statusOrdinal = tag.getInt("FeederStatus");
        // Saved ordinals outside the enum's range load as ERROR. Because the ordinal is stored,
        // reordering Status changes what old saves mean.
        status = statusOrdinal >= 0 && statusOrdinal < Status.values().length ? Status.values()[statusOrdinal] : Status.ERROR;
        breech = tag.contains("FeederPartner") ? BlockPos.of(tag.getLong("FeederPartner")) : null;
        id = tag.hasUUID("FeederLinkId") ? tag.getUUID("FeederLinkId") : null;
    }

    /**
     * The declaration order is saved to NBT and also sent to the menu as data slot 0.
     */
    public enum Status {
        UNLINKED, ASSEMBLE, NO_POWER, BUSY, NO_SHELL, NO_SAFE_LOAD, LOADING, READY, HOSE_TOO_LONG, ERROR
    }
}
