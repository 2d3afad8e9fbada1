/*
 * Checks that a feeder centre lies in the allowed box above a breech centre. The feeder must be
 * two to four blocks higher and within four blocks horizontally, with a small tolerance.
 * feederOutlet gives a block's bottom centre.
 */
package com.braberex.cbccannonfeeder.logic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public final class LinkGeometry {
    /**
     * The tolerance lets exact boundary values pass despite floating-point rounding.
     */
    private static final double EPSILON = 1.0E-6D;

    private LinkGeometry() {
    }

    public static Vec3 feederOutlet(BlockPos feederPos) {
        return Vec3.atBottomCenterOf(feederPos);
    }

    public static String rejection(Vec3 feeder, Vec3 breech) {
        final Vec3 delta = feeder.subtract(breech);
        if (!Double.isFinite(delta.x) || !Double.isFinite(delta.y) || !Double.isFinite(delta.z)) {
            return "Endpoint positions are invalid.";
        }
        // The delta is feeder minus breech, so positive y means the feeder is above. A breech at y
        // 64.5 with the feeder at 66.5 passes; with the feeder at 65.5 it is rejected.
        if (delta.y < 2.0D - EPSILON) {
            return "Place the feeder at least two block levels above the breech (one clear block between).";
        }
        if (delta.y > 4.0D + EPSILON) {
            return "Place the feeder no more than four block levels above the breech.";
        }
        // Horizontal distance is compared squared. dx 4 and dz 0 gives 16 and passes; dx 3 and dz
        // 3 gives 18 and is rejected.
        if (delta.x * delta.x + delta.z * delta.z > 16.0D + EPSILON) {
            return "Place the feeder within four blocks horizontally of the breech.";
        }
        return null;
    }

}
