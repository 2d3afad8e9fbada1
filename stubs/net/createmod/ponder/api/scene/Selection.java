// Stand-in for Ponder's Selection: a set of scene positions.
package net.createmod.ponder.api.scene;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;

/**
 * fromTo fills the inclusive box, with corners in either order.
 */
public record Selection(Set<BlockPos> positions) {
    public static Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
        Set<BlockPos> set = new LinkedHashSet<>();
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) set.add(new BlockPos(x, y, z));
        return new Selection(set);
    }
}
