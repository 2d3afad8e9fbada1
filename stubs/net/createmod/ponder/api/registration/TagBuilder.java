// Stand-in for Ponder's TagBuilder: a tag's title, description and items, registered into the index.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;

public class TagBuilder {
    private final ResourceLocation id;
    private String title, description;
    private final List<Item> items = new ArrayList<>();
    private boolean inIndex;
    TagBuilder(ResourceLocation id) { this.id = id; }
    public TagBuilder title(String t) { title = t; return this; }
    public TagBuilder description(String d) { description = d; return this; }
    public TagBuilder item(ItemLike item) { items.add(item.asItem()); return this; }
    public TagBuilder addToIndex() { inIndex = true; return this; }
    public void register() { PonderIndex.TAGS.put(id, new PonderIndex.Tag(id, title, description, List.copyOf(items), inIndex)); }
}
