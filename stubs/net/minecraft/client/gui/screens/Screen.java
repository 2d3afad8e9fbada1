// Stand-in for Minecraft's Screen: title, size and font, set up when opened.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Font font;
    public int width, height;
    protected Screen(Component title) { this.title = title; }
    /**
     * A new Font is made here, while the game hands each screen the client's shared font.
     */
    public final void init(Minecraft mc, int width, int height) { font = new Font(); this.width = width; this.height = height; init(); }
    protected void init() {}
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
}
