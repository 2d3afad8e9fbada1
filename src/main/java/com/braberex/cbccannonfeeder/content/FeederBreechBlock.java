/*
 * Adds a feeder-linkable sliding breech for Create Big Cannons. It gives the breech a LINKED
 * blockstate and its own block entity type. Wrench use, whether the breech is placed in the world
 * or mounted on an assembled cannon, goes to FeederLinks. Breaking or replacing the block detaches
 * its link.
 */
package com.braberex.cbccannonfeeder.content;

import com.braberex.cbccannonfeeder.logic.FeederLinks;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.cannons.InteractableCannonBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.sliding_breech.SlidingBreechBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.sliding_breech.SlidingBreechBlockEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterial;

public final class FeederBreechBlock extends SlidingBreechBlock implements InteractableCannonBlock {

    /**
     * The same property object as the feeder block's, so LinkedVisualState can toggle it on either
     * block.
     */
    public static final BooleanProperty LINKED = CannonFeederBlock.LINKED;

    public FeederBreechBlock(BlockBehaviour.Properties properties, BigCannonMaterial material) {
        // The supplier throws if it is ever asked for a quickfiring conversion.
        super(properties, material, () -> {
            throw new IllegalStateException("Feeder breeches do not convert to quickfiring breeches");
        });
        // The block starts unlinked.
        registerDefaultState(defaultBlockState().setValue(LINKED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(LINKED);
    }

    @Override
    public BlockEntityType<? extends SlidingBreechBlockEntity> getBlockEntityType() {
        return FeederRegistry.BREECH_ENTITY.get();
    }

    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        // Both wrench paths go to FeederLinks.wrench, and the boolean tells it whether the player
        // was sneaking.
        return FeederLinks.wrench(context, false);
    }

    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        return FeederLinks.wrench(context, true);
    }

    @Override
    public boolean onInteractWhileAssembled(Player player, BlockPos localPos, Direction side, InteractionHand hand,
                                             Level level, Contraption contraption, BlockEntity be,
                                             StructureTemplate.StructureBlockInfo info,
                                             PitchOrientedContraptionEntity entity) {
        // Anything other than a wrench is reported as not handled.
        if (!AllItems.WRENCH.isIn(player.getItemInHand(hand))) return false;
        // The client only reports success, and the server does the linking.
        if (level.isClientSide) return true;

        // Resolves the breech at localPos on the cannon contraption as a link endpoint. If none is
        // found, the interaction is reported as not handled.
        FeederLinks.Endpoint endpoint = FeederLinks.mounted(entity, localPos);
        if (endpoint == null) return false;
        FeederLinks.wrench(level, player, player.getItemInHand(hand), endpoint, player.isShiftKeyDown());
        return true;
    }

    /**
     * Returns the input state, so this breech never changes into another block.
     */
    public BlockState getConversion(BlockState state) {
        return state;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Detaches on the server before the normal break logic runs.
        if (!level.isClientSide) FeederLinks.detach(level, pos);
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        // Skipped while the block is moving or when it is replaced by the same block. Toggling
        // LINKED through a state change therefore does not cut the link.
        if (!level.isClientSide && !moving && !state.is(replacement.getBlock()))
            FeederLinks.detach(level, pos);
        super.onRemove(state, level, pos, replacement, moving);
    }
}
