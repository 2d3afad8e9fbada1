/*
 * Links a cannon feeder block to a feeder breech that either stands in the world or is carried
 * inside a mounted cannon contraption. Endpoint covers both cases and gives each end one address
 * and a world-space centre. The first wrench use stores the clicked endpoint in the item's custom
 * data. A second use resolves that selection, checks geometry and hose length, then writes a fresh
 * shared UUID and the other side's address into both ends. Detaching clears the far side only when
 * the id and both partner addresses still match each other.
 */
package com.braberex.cbccannonfeeder.logic;

import com.braberex.cbccannonfeeder.compat.SableCompat;
import com.braberex.cbccannonfeeder.config.FeederConfig;
import com.braberex.cbccannonfeeder.content.CannonFeederEntity;
import com.braberex.cbccannonfeeder.content.FeederBreechEntity;
import com.braberex.cbccannonfeeder.content.LinkEndpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public final class FeederLinks {
    /**
     * Custom-data key on the wrench stack holding the pending selection: Pos, Dimension and, for
     * mounted breeches, Entity and Local.
     */
    private static final String KEY = "cbc_cannon_feeder_selection";
    private FeederLinks() {
    }

    /**
     * A world endpoint has null entity and local. A mounted one holds the breech taken from the
     * contraption, the carrying entity and its contraption-local position.
     */
    public record Endpoint(BlockEntity block, PitchOrientedContraptionEntity entity, BlockPos local) {
        public LinkEndpoint link() { return (LinkEndpoint) block; }
        /**
         * World endpoints use their own position, while mounted breeches use their stored anchor.
         * This gives a breech the same address whether it is placed or carried.
         */
        public BlockPos address() {
            return this.entity == null ? this.block.getBlockPos() : ((FeederBreechEntity) this.block).anchor();
        }
        /**
         * A mounted centre is turned from contraption-local to global with toGlobalVector at
         * partial tick 1, then passed through SableCompat.toWorld with the entity's block
         * position.
         */
        public Vec3 centre(Level level) {
            if (this.entity == null) {
                return SableCompat.toWorld(level, this.address(), Vec3.atCenterOf(this.address()));
            }
            return SableCompat.toWorld(level, this.entity.blockPosition(), this.entity.toGlobalVector(Vec3.atCenterOf(this.local), 1));
        }
        /**
         * Only mounted endpoints inside a MountedBigCannonContraption are synced; world endpoints
         * do nothing here.
         */
        public void sync() {
            if (this.entity != null && this.entity.getContraption() instanceof MountedBigCannonContraption contraption) {
                MountedLoading.sync(contraption, this.entity, this.local);
            }
        }
    }

    /**
     * True only when both ends share a non-null link id, the feeder's partner equals the breech
     * anchor, and the breech's partner equals the feeder position.
     */
    public static boolean pair(CannonFeederEntity feeder, FeederBreechEntity breech) {
        return feeder.linkId() != null
            && feeder.linkId().equals(breech.linkId())
            && Objects.equals(feeder.partner(), breech.anchor())
            && Objects.equals(breech.partner(), feeder.getBlockPos());
    }

    /**
     * Returns null unless the entity carries a MountedBigCannonContraption with a
     * FeederBreechEntity stored at local.
     */
    public static Endpoint mounted(PitchOrientedContraptionEntity entity, BlockPos local) {
        if (!(entity.getContraption() instanceof MountedBigCannonContraption contraption)
            || !(contraption.presentBlockEntities.get(local) instanceof FeederBreechEntity breech)) {
            return null;
        }
        breech.setLevel(entity.level());
        // A breech seen for the first time with no anchor gets the contraption anchor offset by
        // local, then is synced. For example, anchor (10,64,10) with local (0,1,2) gives
        // (10,65,12).
        if (breech.anchor() == null) {
            breech.setAnchor(contraption.anchor.offset(local));
            MountedLoading.sync(contraption, entity, local);
        }
        return new Endpoint(breech, entity, local.immutable());
    }
    /**
     * A loaded world block entity that is a LinkEndpoint takes priority. Otherwise every mounted
     * breech on the server is scanned for a matching address, and null is returned when nothing
     * matches.
     */
    public static Endpoint at(Level level, BlockPos address) {
        if (level.hasChunkAt(address)) {
            final var block = level.getBlockEntity(address);
            if (block instanceof LinkEndpoint) {
                // A world breech's anchor is reset to its own position, so its address equals
                // where it stands.
                if (block instanceof FeederBreechEntity breech) {
                    breech.setAnchor(address);
                }
                return new Endpoint(block, null, null);
            }
        }
        for (final var endpoint : mountedEndpoints(level)) {
            if (Objects.equals(endpoint.address(), address)) {
                return endpoint;
            }
        }
        return null;
    }

    /**
     * Client levels give an empty list. On the server, every entity and every stored breech is
     * visited through mounted, which also sets missing anchors.
     */
    private static List<Endpoint> mountedEndpoints(Level level) {
        final var result = new ArrayList<Endpoint>();
        if (!(level instanceof ServerLevel server)) {
            return result;
        }

        for (final var entity : server.getAllEntities()) {
            if (entity instanceof PitchOrientedContraptionEntity pitched
                && pitched.getContraption() instanceof MountedBigCannonContraption contraption) {
                for (final var entry : contraption.presentBlockEntities.entrySet()) {
                    if (entry.getValue() instanceof FeederBreechEntity) {
                        final var endpoint = mounted(pitched, entry.getKey());
                        if (endpoint != null) {
                            result.add(endpoint);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Clicks on blocks that are not endpoints return PASS.
     */
    public static InteractionResult wrench(UseOnContext useOnContext, boolean unlink) {
        final var endpoint = at(useOnContext.getLevel(), useOnContext.getClickedPos());
        if (endpoint == null) {
            return InteractionResult.PASS;
        }
        return wrench(useOnContext.getLevel(), useOnContext.getPlayer(), useOnContext.getItemInHand(), endpoint, unlink);
    }

    /**
     * Steps run in order: client short-circuit, unlink, first selection, dimension check,
     * resolving the stored selection, choosing one feeder and one breech, then connect.
     */
    public static InteractionResult wrench(
        Level level,
        Player player,
        ItemStack stack,
        Endpoint current,
        boolean unlink
    ) {
        // The client only reports success; every stack and link change happens on the server.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        // Edits are made on a copied tag, so each branch that changes it must write it back with
        // saveSelection.
        final var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Unlinking detaches the clicked endpoint and drops any pending selection.
        if (unlink) {
            detach(level, current);
            tag.remove(KEY);
            saveSelection(stack, tag);
            message(player, "Feeder hose disconnected.");
            return InteractionResult.SUCCESS;
        }

        if (!tag.contains(KEY)) {
            select(level, stack, current, tag);
            message(player, "Selected endpoint. Wrench the other endpoint to connect.");
            return InteractionResult.SUCCESS;
        }

        final var selected = tag.getCompound(KEY);
        // On a dimension mismatch the selection is cleared rather than replaced by the current
        // endpoint.
        if (!selected.getString("Dimension").equals(level.dimension().location().toString())) {
            tag.remove(KEY);
            saveSelection(stack, tag);
            message(player, "Endpoints must be in the same dimension.");
            return InteractionResult.SUCCESS;
        }

        // If the stored endpoint cannot be resolved, the current one becomes the new selection.
        final var previous = resolveSelection(level, selected);
        if (previous == null) {
            select(level, stack, current, tag);
            message(player, "Previous endpoint is missing or unloaded. Selected this endpoint instead.");
            return InteractionResult.SUCCESS;
        }

        // Click order does not matter. Two feeders leave breech null, so the current endpoint is
        // selected again.
        final var feeder = current.block() instanceof CannonFeederEntity ? current
            : previous.block() instanceof CannonFeederEntity ? previous : null;
        final var breech = current.block() instanceof FeederBreechEntity ? current
            : previous.block() instanceof FeederBreechEntity ? previous : null;
        if (feeder == null || breech == null) {
            select(level, stack, current, tag);
            message(player, "Select one Cannon Feeder and one Feeder Breech.");
            return InteractionResult.SUCCESS;
        }

        // On rejection the stored selection stays on the stack and only the reason is shown.
        final var rejection = connect(level, feeder, breech);
        if (rejection == null) {
            tag.remove(KEY);
            saveSelection(stack, tag);
            message(player, "Cannon Feeder connected.");
        } else {
            message(player, rejection);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * The stored entity UUID is tried first. The mounted endpoint is used only if its address
     * still equals the stored Pos; otherwise the lookup falls back to at by address.
     */
    private static Endpoint resolveSelection(Level level, CompoundTag selected) {
        final var address = BlockPos.of(selected.getLong("Pos"));
        if (selected.hasUUID("Entity")
            && level instanceof ServerLevel server
            && server.getEntity(selected.getUUID("Entity")) instanceof PitchOrientedContraptionEntity entity) {
            final var endpoint = mounted(entity, BlockPos.of(selected.getLong("Local")));
            if (endpoint != null && Objects.equals(endpoint.address(), address)) {
                return endpoint;
            }
        }
        return at(level, address);
    }

    /**
     * Replaces any earlier selection under KEY. Entity and Local are written only for mounted
     * endpoints.
     */
    private static void select(Level level, ItemStack stack, Endpoint endpoint, CompoundTag tag) {
        final var selected = new CompoundTag();
        selected.putLong("Pos", endpoint.address().asLong());
        selected.putString("Dimension", level.dimension().location().toString());
        if (endpoint.entity() != null) {
            selected.putUUID("Entity", endpoint.entity().getUUID());
            selected.putLong("Local", endpoint.local().asLong());
        }
        tag.put(KEY, selected);
        saveSelection(stack, tag);
    }

    /**
     * An empty tag removes the component instead of storing empty custom data.
     */
    private static void saveSelection(ItemStack stack, CompoundTag tag) {
        if (tag.isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
        } else {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    /**
     * With a null player the message is skipped.
     */
    private static void message(Player player, String text) {
        if (player != null) {
            player.displayClientMessage(Component.literal(text), true);
        }
    }

    /**
     * Runs the geometry check first, then compares the straight-line distance between centres with
     * FeederConfig.LINK_LENGTH. A null result means the placement is accepted.
     */
    public static String placementRejection(Level level, Endpoint feeder, Endpoint breech) {
        final var rejection = LinkGeometry.rejection(feeder.centre(level), breech.centre(level));
        if (rejection != null) {
            return rejection;
        }
        if (feeder.centre(level).distanceTo(breech.centre(level)) > FeederConfig.LINK_LENGTH.get()) {
            return "Endpoints exceed the configured hose length.";
        }
        return null;
    }

    /**
     * Both ends first drop their old links, so no earlier partner keeps pointing at them. They
     * then share one random UUID, each stores the other's address, and both are synced.
     */
    public static String connect(Level level, Endpoint feeder, Endpoint breech) {
        if (!(feeder.block() instanceof CannonFeederEntity) || !(breech.block() instanceof FeederBreechEntity)) {
            return "Select one Cannon Feeder and one Feeder Breech.";
        }
        final var rejection = placementRejection(level, feeder, breech);
        if (rejection != null) {
            return rejection;
        }

        detach(level, feeder);
        detach(level, breech);
        final var id = UUID.randomUUID();
        feeder.link().setLink(breech.address(), id);
        breech.link().setLink(feeder.address(), id);
        feeder.sync();
        breech.sync();
        return null;
    }

    public static void detach(Level level, BlockPos address) {
        final var endpoint = at(level, address);
        if (endpoint != null) {
            detach(level, endpoint);
        }
    }

    /**
     * Besides the end that at resolves, every mounted endpoint is also checked. This clears a
     * carried breech that matches the id and addresses even when at returned a world block at that
     * address.
     */
    public static void detach(Level level, Endpoint endpoint) {
        final var id = endpoint.link().linkId();
        final var partner = endpoint.link().partner();
        if (id != null && partner != null) {
            final var remote = at(level, partner);
            if (remote != null) {
                clearReciprocal(endpoint, remote, id);
            }
            for (final var mounted : mountedEndpoints(level)) {
                clearReciprocal(endpoint, mounted, id);
            }
        }
        // The own side is always unlinked and synced, even when there is no id, no partner or no
        // reachable remote.
        endpoint.link().unlink();
        endpoint.sync();
    }

    /**
     * Skips the source itself. The remote is cleared only if its id matches, its address is the
     * source's partner and its partner is the source's address.
     */
    private static void clearReciprocal(Endpoint source, Endpoint remote, UUID id) {
        if (remote.block() == source.block()) {
            return;
        }
        if (id.equals(remote.link().linkId())
            && Objects.equals(remote.address(), source.link().partner())
            && Objects.equals(remote.link().partner(), source.address())) {
            remote.link().unlink();
            remote.sync();
        }
    }

    public static void checkLoadedLink(CannonFeederEntity feeder) {
        final var level = feeder.getLevel();
        // Nothing is checked without a level or a stored partner.
        if (level == null || feeder.partner() == null) {
            return;
        }
        final var partner = at(level, feeder.partner());
        // If the active cannon entity is not present, the link is kept even though the partner
        // cannot be found.
        if (partner == null) {
            // The cannon is loaded but no longer carries the partner breech: the link is stale.
            if (feeder.activeCannon() != null
                && level instanceof ServerLevel server
                && server.getEntity(feeder.activeCannon()) != null) {
                detach(level, new Endpoint(feeder, null, null));
            }
        } else if (partner.block() instanceof FeederBreechEntity breech && pair(feeder, breech)) {
            final var rejection = placementRejection(level, new Endpoint(feeder, null, null), partner);
            if (rejection != null) {
                detach(level, new Endpoint(feeder, null, null));
                feeder.setStatus(CannonFeederEntity.Status.HOSE_TOO_LONG);
            }
        } else {
            // The partner resolves but is not a reciprocating breech, so the feeder's side is
            // cleared.
            detach(level, new Endpoint(feeder, null, null));
        }
    }

    /**
     * Acts only on the server, for mounted cannon contraptions removed as KILLED or DISCARDED.
     * Other removal reasons, such as unloading or changing dimension, leave links alone.
     */
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide
            || !(event.getEntity() instanceof PitchOrientedContraptionEntity entity)
            || !(entity.getContraption() instanceof MountedBigCannonContraption contraption)) {
            return;
        }
        final var reason = entity.getRemovalReason();
        if (reason != Entity.RemovalReason.KILLED && reason != Entity.RemovalReason.DISCARDED) {
            return;
        }

        for (final var entry : contraption.presentBlockEntities.entrySet()) {
            if (entry.getValue() instanceof FeederBreechEntity breech) {
                if (breech.linkId() == null) {
                    continue;
                }
                // The link is kept when a loaded world breech at the anchor holds the same link
                // id.
                final var world = breech.anchor() != null
                    && event.getLevel().hasChunkAt(breech.anchor())
                    && event.getLevel().getBlockEntity(breech.anchor()) instanceof FeederBreechEntity restored
                    && Objects.equals(restored.linkId(), breech.linkId());
                if (!world) {
                    // Otherwise the mounted breech is detached, which also clears its
                    // reciprocating feeder.
                    final var endpoint = mounted(entity, entry.getKey());
                    if (endpoint != null) detach(event.getLevel(), endpoint);
                }
            }
        }
    }
}
