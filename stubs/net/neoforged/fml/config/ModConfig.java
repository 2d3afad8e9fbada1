// Stand-in for FML's ModConfig: a registered config spec of one type.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type getType, ModConfigSpec getSpec, String getModId) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
