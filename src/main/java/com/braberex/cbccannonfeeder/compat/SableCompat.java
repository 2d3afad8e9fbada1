/*
 * Maps block-space points through Sable's pose when the position lies in a Sable sub-level. Points
 * come back unchanged when Sable is absent or no sub-level contains the position. The reflective
 * handles are resolved once into ACCESS when the class loads, and only renderPose is looked up on
 * each call.
 */
package com.braberex.cbccannonfeeder.compat;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SableCompat {
  private static final Access ACCESS = Access.create();
  private SableCompat() {}

  public static Vec3 toWorld(Level level, BlockPos plot, Vec3 point) {
    if (ACCESS == null) return point;
    try {
      // Shifting by 4 turns block coordinates into chunk coordinates with floor rounding, so x =
      // -1 gives chunk -1 and x = 31 gives chunk 1.
      Object ship = ACCESS.containing.invoke(ACCESS.helper, level, plot.getX() >> 4, plot.getZ() >> 4);
      return ship == null ? point : (Vec3) ACCESS.transform.invoke(ACCESS.pose.invoke(ship), point);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Sable endpoint transform failed", e);
    }
  }

  public static Vec3 toRenderWorld(Level level, BlockPos plot, Vec3 point, float partialTick) {
    if (ACCESS == null) return point;
    try {
      Object ship = ACCESS.containing.invoke(ACCESS.helper, level, plot.getX() >> 4, plot.getZ() >> 4);
      if (ship == null) return point;
      // This uses the partial-tick render pose instead of the logical pose, so rendered endpoints
      // follow the interpolated position between ticks.
      Object pose = ship.getClass().getMethod("renderPose", float.class).invoke(ship, partialTick);
      return (Vec3) ACCESS.transform.invoke(pose, point);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Sable render endpoint transform failed", e);
    }
  }

  private record Access(Object helper, Method containing, Method pose, Method transform) {
    // Returns null when Sable is not installed; fails loudly if it is installed but its API differs.
    static Access create() {
      try {
        ClassLoader cl = SableCompat.class.getClassLoader();
        Class<?> sable = Class.forName("dev.ryanhcode.sable.Sable", false, cl);
        Object helper = sable.getField("HELPER").get(null);
        Class<?> sub = Class.forName("dev.ryanhcode.sable.sublevel.SubLevel", false, cl);
        Class<?> pose = Class.forName("dev.ryanhcode.sable.companion.math.Pose3dc", false, cl);
        return new Access(helper, helper.getClass().getMethod("getContaining", Level.class, int.class, int.class), sub.getMethod("logicalPose"), pose.getMethod("transformPosition", Vec3.class));
      } catch (ClassNotFoundException absent) {
        // Only a missing core Sable class means Sable is absent. Class.forName puts the class name
        // in the message, so a missing sub-level or pose class reaches the exception below.
        if (absent.getMessage().equals("dev.ryanhcode.sable.Sable")) return null;
        throw new IllegalStateException("Unsupported Sable API", absent);
      } catch (ReflectiveOperationException broken) {
        throw new IllegalStateException("Unsupported Sable API", broken);
      }
    }
  }
}
