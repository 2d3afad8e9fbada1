// Stand-in for Create's KineticBlockEntity: speed set by the kinetic network (or a host), stress, syncing and goggle info.
package com.simibubi.create.content.kinetics.base;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntity extends BlockEntity implements Level.Ticking {
    protected float speed;
    protected float lastStressApplied;
    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    @Override public void tick() {}
    /** Stress impact per RPM; the network draws this times the speed. */
    public float calculateStressApplied() { return lastStressApplied = 0; }
    /**
     * Stress comes from calculateStressApplied, which is fixed at 0 here unless overridden; Create
     * reads the block's configured impact instead.
     */
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean sneaking) {
        float impact = calculateStressApplied() * Math.abs(speed);
        if (impact == 0) return false;
        tooltip.add(Component.literal("Stress Impact: " + Math.round(impact) + "su"));
        return true;
    }
    /**
     * Only marks the entity as changed; Create's notifyUpdate also sends the data to clients.
     */
    public void notifyUpdate() { setChanged(); }
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { tag.putFloat("Speed", speed); }
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { speed = tag.getFloat("Speed"); }
    @Override protected final void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { write(tag, registries, false); }
    @Override protected final void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }
}
