// Stand-in for Minecraft's client: its level, render buffers, frame timer and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public Screen screen;
    private final DeltaTracker timer = new DeltaTracker(0f);
    private final RenderBuffers buffers = new RenderBuffers();
    public static Minecraft getInstance() { return INSTANCE; }
    public RenderBuffers renderBuffers() { return buffers; }
    public DeltaTracker getTimer() { return timer; }
    public void setScreen(Screen next) { screen = next; if (next != null) next.init(this, 427, 240); }

    public static class RenderBuffers {
        private MultiBufferSource.BufferSource source = new MultiBufferSource.BufferSource();
        public MultiBufferSource.BufferSource bufferSource() { return source; }
        /** A fresh frame: what the last frame drew is dropped. */
        public void clear() { source = new MultiBufferSource.BufferSource(); }
    }
}
