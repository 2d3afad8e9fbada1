// Stand-in for Minecraft's CreativeModeTab: title, icon, and the items its generator lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;
    private CreativeModeTab(Builder b) { title = b.title; generator = b.generator; }
    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return title; }
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public record ItemDisplayParameters() {}
    public interface Output { void accept(ItemLike item); }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters params, Output output); }
    public static class Builder {
        private Component title;
        private DisplayItemsGenerator generator;
        public Builder title(Component c) { title = c; return this; }
        /**
         * The icon supplier is dropped, so this tab keeps no icon, unlike Minecraft's.
         */
        public Builder icon(Supplier<ItemStack> s) { return this; }
        public Builder displayItems(DisplayItemsGenerator g) { generator = g; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
