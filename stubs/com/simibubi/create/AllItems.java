// Stand-in for Create's AllItems: only the wrench, which hands a click to the block's IWrenchable.
package com.simibubi.create;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AllItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "create");
    public static final Entry WRENCH = new Entry(ITEMS.register("wrench", () -> new WrenchItem(new Item.Properties().stacksTo(1))));
    private AllItems() {}
    public static void register(IEventBus modBus) { ITEMS.register(modBus); }

    public record Entry(DeferredHolder<Item, Item> holder) {
        public Item get() { return holder.get(); }
        public ItemStack asStack() { return new ItemStack(get()); }
        public boolean isIn(ItemStack stack) { return stack.getItem() == get(); }
    }

    public static class WrenchItem extends Item {
        public WrenchItem(Properties properties) { super(properties); }
        @Override public InteractionResult useOn(UseOnContext context) {
            BlockState state = context.getLevel().getBlockState(context.getClickedPos());
            if (!(state.getBlock() instanceof IWrenchable w)) return InteractionResult.PASS;
            // Without a player this still calls onWrenched, and a non-wrenchable block passes even
            // when sneaking; Create's wrench requires a player allowed to build and can pick up
            // some other blocks.
            return context.getPlayer() != null && context.getPlayer().isShiftKeyDown() ? w.onSneakWrenched(state, context) : w.onWrenched(state, context);
        }
    }
}
