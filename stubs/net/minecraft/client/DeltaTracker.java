// Stand-in for Minecraft's DeltaTracker: the partial tick of this frame.
package net.minecraft.client;

public record DeltaTracker(float partialTick) {
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
}
