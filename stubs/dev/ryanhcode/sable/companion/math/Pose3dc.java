// Stand-in for Sable's read-only pose: maps a point in a sub-level's plot to the world.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

public interface Pose3dc {
    Vec3 transformPosition(Vec3 point);
}
