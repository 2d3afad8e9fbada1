/*
 * Registers the mod's Ponder content: one storyboard and one indexed tag, both attached to the
 * cannon feeder and to each registered breech item. Scenes and tags use the same component ids, so
 * a breech added to BREECH_ITEMS gets both.
 */
package com.braberex.cbccannonfeeder.client.ponder;

import com.braberex.cbccannonfeeder.CannonFeederMod;
import com.braberex.cbccannonfeeder.registry.FeederRegistry;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.registration.TagBuilder;
import net.minecraft.resources.ResourceLocation;

public final class FeederPonderPlugin implements PonderPlugin {
  private static final String TUTORIAL_TAG = "feeder_tutorial";

  @Override public String getModId() { return CannonFeederMod.ID; }

  @Override public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
    // The component list is the feeder's id followed by each breech item id, and all of them share
    // the single tutorial/supplied storyboard.
    List<ResourceLocation> items = new ArrayList<>();
    items.add(helper.asLocation("cannon_feeder"));
    FeederRegistry.BREECH_ITEMS.forEach(item -> items.add(item.getId()));
    helper.forComponents(items).addStoryBoard("tutorial/supplied", FeederPonderScenes::automaticLoading);
  }

  @Override public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
    ResourceLocation tag = ResourceLocation.fromNamespaceAndPath(CannonFeederMod.ID, TUTORIAL_TAG);
    TagBuilder builder = helper.registerTag(tag).title("Cannon Feeder").description("Automatic cannon loading with the Cannon Feeder and Feeder Breech.").item(FeederRegistry.FEEDER_ITEM.get()).addToIndex();
    // Each breech item is added to the tag builder before register is called on it.
    FeederRegistry.BREECH_ITEMS.forEach(item -> builder.item(item.get()));
    builder.register();
    // The tag goes onto the same components that registerScenes uses, with the feeder's id built
    // here from the mod id instead of through the helper.
    helper.addTagToComponent(ResourceLocation.fromNamespaceAndPath(CannonFeederMod.ID, "cannon_feeder"), tag);
    FeederRegistry.BREECH_ITEMS.forEach(item -> helper.addTagToComponent(item.getId(), tag));
  }
}
