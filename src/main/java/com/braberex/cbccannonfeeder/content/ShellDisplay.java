/*
 * Picks a small shell texture name for an item and lists the feeder slots that have something in
 * them. texture reads the item's registry id. Only createbigcannons items whose path is a key of
 * CBC_TEXTURES get a mapped texture; every other item gets solid_small_shot. visible returns the
 * non-empty stacks from slots 2, 1 and 0.
 */
package com.braberex.cbccannonfeeder.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ShellDisplay {
    public static final Map<String, String> CBC_TEXTURES = Map.ofEntries(
        Map.entry("ap_shell", "ap_small_shell"),
        Map.entry("ap_shot", "ap_small_shot"),
        Map.entry("fluid_shell", "fluid_small_shell"),
        Map.entry("bag_of_grapeshot", "grapeshot_small"),
        Map.entry("he_shell", "he_small_shell"),
        Map.entry("mortar_stone", "mortar_stone_small"),
        Map.entry("shrapnel_shell", "shrapnel_small_shell"),
        Map.entry("smoke_shell", "smoke_small_shell"),
        Map.entry("solid_shot", "solid_small_shot")
    );

    private ShellDisplay() {
    }

    public static String texture(ItemStack stack) {
        final ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Items from other namespaces use the same fallback as unmapped createbigcannons paths.
        if (!"createbigcannons".equals(id.getNamespace())) {
            return "solid_small_shot";
        }
        return CBC_TEXTURES.getOrDefault(id.getPath(), "solid_small_shot");
    }

    public static List<ItemStack> visible(FeederInventory inventory) {
        final var stacks = new ArrayList<ItemStack>(3);
        // Slots are walked from the top down, so if slots 0 and 2 are filled the list is [slot 2,
        // slot 0]. The list holds at most three stacks.
        for (int slot = 2; slot >= 0; slot--) {
            final var stack = inventory.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                stacks.add(stack);
            }
        }
        return stacks;
    }
}
