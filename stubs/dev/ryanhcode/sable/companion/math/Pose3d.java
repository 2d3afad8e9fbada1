// Stand-in for Sable's pose: the plot centre goes to a world position, turned about the vertical axis by yaw.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

public record Pose3d(Vec3 plotCentre, Vec3 position, double yaw) implements Pose3dc {
    @Override public Vec3 transformPosition(Vec3 point) {
        Vec3 d = point.subtract(plotCentre);
        double c = Math.cos(yaw), s = Math.sin(yaw);
        return position.add(d.x * c - d.z * s, d.y, d.x * s + d.z * c);
    }
}
