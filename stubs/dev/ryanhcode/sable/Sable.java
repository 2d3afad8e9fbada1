// Stand-in for the Sable physics mod's entry point: finds the sub-level whose plot holds a chunk.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.Level;

public final class Sable {
    public static final Helper HELPER = new Helper();
    private Sable() {}
    public static final class Helper {
        public final List<SubLevel> subLevels = new ArrayList<>();
        public SubLevel getContaining(Level level, int chunkX, int chunkZ) {
            for (SubLevel s : subLevels) if (s.level() == level && s.holdsChunk(chunkX, chunkZ)) return s;
            return null;
        }
    }
}
