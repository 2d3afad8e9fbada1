/*
 * Builds the feeder's config spec once in the static initializer, and register hands it to the mod
 * container as a SERVER config.
 */
package com.braberex.cbccannonfeeder.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class FeederConfig {
  public static final ModConfigSpec.IntValue MIN_RPM;
  public static final ModConfigSpec.IntValue RELOAD_TICKS;
  public static final ModConfigSpec.IntValue STRESS;
  public static final ModConfigSpec.DoubleValue LINK_LENGTH;
  private static final ModConfigSpec SPEC;
  static {
    ModConfigSpec.Builder b = new ModConfigSpec.Builder();
    // The default is 32 RPM, accepted from 1 to 256, and the description says either rotation
    // direction counts.
    MIN_RPM = b.comment("Minimum feeder speed, either rotation direction.").defineInRange("minimum_rpm", 32, 1, 256);
    RELOAD_TICKS = b.comment("Fixed duration per complete load.").defineInRange("reload_ticks", 120, 1, 12000);
    // A value of 0 is accepted, which gives the feeder no stress impact.
    STRESS = b.comment("Create stress impact per RPM.").defineInRange("stress_impact", 16, 0, 4096);
    // The default is 16, accepted from 1 to 128, and it applies on top of the fixed placement
    // limits.
    LINK_LENGTH = b.comment("Additional world-space length cap. Does not relax the fixed 2-4 block vertical and 4 block horizontal limits.").defineInRange("maximum_link_length", 16D, 1D, 128D);
    SPEC = b.build();
  }
  private FeederConfig() {}
  public static void register(ModContainer c) { c.registerConfig(ModConfig.Type.SERVER, SPEC); }
}
