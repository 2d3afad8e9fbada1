/*
 * Holds a feeder breech's half of a link: the feeder's position, the shared link id and an anchor
 * position. Each server tick, the entity re-checks that the feeder at that position still pairs
 * with it through FeederLinks, and unlinks otherwise. A feeder in an unloaded chunk leaves the
 * link alone.
 */
package com.braberex.cbccannonfeeder.content;

import com.braberex.cbccannonfeeder.logic.FeederLinks;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.sliding_breech.SlidingBreechBlockEntity;

public final class FeederBreechEntity extends SlidingBreechBlockEntity implements LinkEndpoint {

    private BlockPos feeder;
    private UUID id;
    /**
     * Starts at the block's own position. setAnchor syncs only when the position actually changes.
     */
    private BlockPos anchor;

    public FeederBreechEntity(BlockPos pos, BlockState state) {
        super(FeederRegistry.BREECH_ENTITY.get(), pos, state);
        anchor = pos.immutable();
    }

    @Override
    public BlockPos partner() {
        return feeder;
    }

    @Override
    public UUID linkId() {
        return id;
    }

    public BlockPos anchor() {
        return anchor;
    }

    public void setAnchor(BlockPos pos) {
        if (!pos.equals(anchor)) {
            anchor = pos.immutable();
            notifyUpdate();
        }
    }

    @Override
    public void setLink(BlockPos pos, UUID link) {
        feeder = pos == null ? null : pos.immutable();
        id = link;
        LinkedVisualState.update(this, feeder != null && id != null);
        notifyUpdate();
    }

    @Override
    public void tick() {
        super.tick();
        if (level != null && !level.isClientSide) LinkedVisualState.update(this, feeder != null && id != null);

        // The check is skipped on the client, when unlinked, when the feeder's chunk is not
        // loaded, or when the world holds a different block entity at this position than this
        // instance.
        if (level == null || level.isClientSide || feeder == null
                || !level.hasChunkAt(feeder) || level.getBlockEntity(getBlockPos()) != this)
            return;
        // Unlinks if the position no longer holds a feeder or FeederLinks.pair rejects the pair.
        if (!(level.getBlockEntity(feeder) instanceof CannonFeederEntity other) || !FeederLinks.pair(other, this))
            unlink();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean client) {
        super.write(tag, registries, client);
        // The anchor is kept even when unlinked.
        if (anchor != null) tag.putLong("FeederAnchor", anchor.asLong());
        if (feeder != null && id != null && anchor != null) {
            tag.putLong("FeederPartner", feeder.asLong());
            tag.putUUID("FeederLinkId", id);
            tag.putLong("FeederAnchor", anchor.asLong());
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean client) {
        super.read(tag, registries, client);
        feeder = tag.contains("FeederPartner") ? BlockPos.of(tag.getLong("FeederPartner")) : null;
        id = tag.hasUUID("FeederLinkId") ? tag.getUUID("FeederLinkId") : null;
        // A tag without an anchor leaves it null, unlike the constructor, which defaults to the
        // block's own position.
        anchor = tag.contains("FeederAnchor") ? BlockPos.of(tag.getLong("FeederAnchor")) : null;
    }
}
