package com.braberex.cbccannonfeeder;

import com.braberex.cbccannonfeeder.content.CannonFeederBlock;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;
import com.simibubi.create.AllItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLoader;

/** What the tests do as the game and a player would: a loaded mod, a world, placing and clicking. */
public final class Game {
    private Game() {}

    /** A fresh overworld with the mod loaded and the server config at its defaults. */
    public static ServerLevel world() {
        StandInLoader.load();
        StandInLoader.MODS.values().forEach(m -> m.configs.forEach(c -> c.getSpec().load()));
        return new ServerLevel(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    }

    public static <T> T place(Level level, BlockPos pos, BlockState state, Class<T> entity) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
        return entity.cast(level.getBlockEntity(pos));
    }

    public static BlockState feeder(Direction facing) {
        return FeederRegistry.FEEDER.get().defaultBlockState().setValue(CannonFeederBlock.FACING, facing);
    }

    /** A breech of the given index in FeederRegistry.BREECHES (0 cast iron .. 3 nethersteel), pointing along facing. */
    public static BlockState breech(int material, Direction facing) {
        return FeederRegistry.BREECHES.get(material).get().defaultBlockState().setValue(BlockStateProperties.FACING, facing);
    }

    public static Player player(Level level, ItemStack held) {
        Player player = new Player(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player;
    }

    public static Player wrencher(Level level) {
        return player(level, AllItems.WRENCH.asStack());
    }

    /** The player uses the item in the main hand on the top face of pos. */
    public static InteractionResult use(Player player, BlockPos pos) {
        return player.getItemInHand(InteractionHand.MAIN_HAND).getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    public static String message(Player player) {
        return player.actionBarMessage == null ? null : player.actionBarMessage.getString();
    }
}
