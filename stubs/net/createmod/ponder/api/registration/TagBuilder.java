// Stand-in for Ponder's TagBuilder: a tag's items, registered into the index with its title and description from the loaded language.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;

public class TagBuilder {
    private final ResourceLocation id;
    private final List<Item> items = new ArrayList<>();
    private boolean inIndex;
    TagBuilder(ResourceLocation id) { this.id = id; }
    /**
     * Title and description drop their argument here, while Ponder uses the given text as the
     * English default for the tag's lang entries.
     */
    public TagBuilder title(String t) { return this; }
    public TagBuilder description(String d) { return this; }
    public TagBuilder item(ItemLike item) { items.add(item.asItem()); return this; }
    public TagBuilder addToIndex() { inIndex = true; return this; }
    public void register() {
        String key = id.getNamespace() + ".ponder.tag." + id.getPath();
        PonderIndex.TAGS.put(id, new PonderIndex.Tag(id, Component.translatable(key).getString(), Component.translatable(key + ".description").getString(), List.copyOf(items), inIndex));
    }
}
