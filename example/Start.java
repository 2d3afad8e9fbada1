// The start: does the host's part (boots the stand-in loader, loads the mod as an integrated client and server) and prints what the game would show.
package example;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.loading.StandInLoader;

public final class Start {
    public static void main(String[] args) {
        StandInLoader.bootMixins();
        StandInLoader.load();
        print("Blocks", BuiltInRegistries.BLOCK);
        print("Items", BuiltInRegistries.ITEM);
        print("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        print("Menu types", BuiltInRegistries.MENU);
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) ->
            System.out.println("Creative tab " + id + " \"" + tab.getDisplayName().getString() + "\": " + tab.getDisplayItems()));
    }

    private static void print(String what, Registry<?> registry) {
        System.out.println(what + ": " + registry.entries().keySet().stream().filter(id -> id.getNamespace().equals("cbc_cannon_feeder")).toList());
    }
}
