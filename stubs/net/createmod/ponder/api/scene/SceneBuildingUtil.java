// Stand-in for Ponder's SceneBuildingUtil: selections and points in a 5x5 scene.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    public SelectionUtil select() { return new SelectionUtil(); }
    public VectorUtil vector() { return new VectorUtil(); }
    public static class SelectionUtil {
        /**
         * The layer always spans x and z from 0 to 4 here, while Ponder takes its extent from the
         * scene's size.
         */
        public Selection layer(int y) { return Selection.fromTo(0, y, 0, 4, y, 4); }
        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) { return Selection.fromTo(x1, y1, z1, x2, y2, z2); }
        public Selection position(BlockPos p) { return position(p.getX(), p.getY(), p.getZ()); }
        public Selection position(int x, int y, int z) { return Selection.fromTo(x, y, z, x, y, z); }
    }
    public static class VectorUtil {
        public Vec3 centerOf(BlockPos p) { return Vec3.atCenterOf(p); }
        public Vec3 topOf(BlockPos p) { return Vec3.atCenterOf(p).add(0, .5, 0); }
    }
}
