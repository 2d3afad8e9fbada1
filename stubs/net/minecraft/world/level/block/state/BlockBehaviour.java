// Stand-in for Minecraft's BlockBehaviour: block properties and the behaviour hooks the game calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    /** Runs on every state change at pos; the default drops the block entity when the block itself changes. */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        if (!state.is(replacement.getBlock())) level.removeBlockEntity(pos);
    }
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }

    public static class Properties {
        public float strength;
        public boolean occludes = true, requiresTool;
        public static Properties of() { return new Properties(); }
        public Properties strength(float f) { strength = f; return this; }
        public Properties noOcclusion() { occludes = false; return this; }
        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
    }
}
