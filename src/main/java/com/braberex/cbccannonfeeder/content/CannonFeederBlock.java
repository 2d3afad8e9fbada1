/*
 * Defines the feeder block, a horizontal kinetic block that turns about the axis it faces and has
 * a shaft on both faces of that axis. It adds a LINKED state flag and a block entity of type
 * FEEDER_ENTITY. On the server, a right-click without an item opens that entity's menu. Plain and
 * sneak wrenching both go to FeederLinks.wrench. Breaking or replacing the block detaches its link
 * through FeederLinks.detach and drops each non-empty stack. Comparators read a signal computed
 * from the entity's inventory.
 */
package com.braberex.cbccannonfeeder.content;

import com.braberex.cbccannonfeeder.logic.FeederLinks;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * The feeder half of the link: a horizontal kinetic block turning about its facing axis, holding
 * shells and propellant in a six-slot inventory.
 */
public final class CannonFeederBlock extends HorizontalKineticBlock implements IBE<CannonFeederEntity> {

    /**
     * The parent's HORIZONTAL_FACING under a local name, so other classes can write
     * CannonFeederBlock.FACING.
     */
    public static final DirectionProperty FACING = HORIZONTAL_FACING;
    /**
     * Also used by FeederBreechBlock, so LinkedVisualState handles both blocks through this one
     * property.
     */
    public static final BooleanProperty LINKED = BooleanProperty.create("linked");

    /**
     * LINKED starts false. setValue works here only because createBlockStateDefinition adds
     * LINKED; without it, setValue would throw for an unknown property.
     */
    public CannonFeederBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(LINKED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Keeps the properties the parent declares, FACING among them, before adding LINKED.
        super.createBlockStateDefinition(builder);
        builder.add(LINKED);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        // A block facing EAST or WEST turns about X, and one facing NORTH or SOUTH turns about Z.
        return state.getValue(FACING).getAxis();
    }

    /**
     * For example, a block facing NORTH has shafts on NORTH and SOUTH and none on EAST, WEST, UP
     * or DOWN.
     */
    @Override
    public boolean hasShaftTowards(Level world, BlockPos pos, BlockState state, Direction face) {
        // A shaft on both faces of the facing axis.
        return face.getAxis() == getRotationAxis(state);
    }

    @Override
    public Class<CannonFeederEntity> getBlockEntityClass() {
        return CannonFeederEntity.class;
    }

    @Override
    public BlockEntityType<? extends CannonFeederEntity> getBlockEntityType() {
        return FeederRegistry.FEEDER_ENTITY.get();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only reports success. FeederMenu's client constructor reads the position.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CannonFeederEntity be)
            player.openMenu(be, buf -> buf.writeBlockPos(pos));
        // SUCCESS is also returned when no CannonFeederEntity is at pos, so the click is used up
        // without opening a menu.
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        // false marks a plain wrench use and onSneakWrenched passes true. FeederLinksTest shows
        // plain uses select and connect endpoints, while a sneak use disconnects.
        return FeederLinks.wrench(context, false);
    }

    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        return FeederLinks.wrench(context, true);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Runs only on the server. onRemove also calls detach, so a removal with no player, such
        // as setBlock to air, still cuts the link.
        if (!level.isClientSide) FeederLinks.detach(level, pos);
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        // As on the breech: a move or a LINKED toggle keeps the link and the contents.
        if (!level.isClientSide && !moving && !state.is(replacement.getBlock())) {
            FeederLinks.detach(level, pos);
            // The entity is read before super.onRemove, where a block entity is normally dropped
            // from the level once its block is replaced.
            if (level.getBlockEntity(pos) instanceof CannonFeederEntity be) {
                for (int i = 0; i < be.inventory().getSlots(); i++) {
                    if (be.inventory().getStackInSlot(i).isEmpty()) continue;
                    // Each stack drops at the block centre, pos plus 0.5 on every axis. copy()
                    // hands the new entity its own stack instead of the inventory's.
                    level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                            be.inventory().getStackInSlot(i).copy()));
                }
            }
        }
        super.onRemove(state, level, pos, replacement, moving);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        // Always true, so comparators query getAnalogOutputSignal.
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // A missing entity gives 0. FeederMenuTest reads 3 with 64 shot in one slot, and 5 once a
        // propellant slot also holds 64.
        return level.getBlockEntity(pos) instanceof CannonFeederEntity be
                ? ItemHandlerHelper.calcRedstoneFromInventory(be.inventory()) : 0;
    }
}
