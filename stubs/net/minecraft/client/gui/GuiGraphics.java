// Stand-in for Minecraft's GuiGraphics: records the fills and strings a screen draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record Text(String text, int x, int y, int color) {}
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> strings = new ArrayList<>();
    /** Offset added to label coordinates, as the pose translation to the panel does. */
    public int offsetX, offsetY;
    public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) { strings.add(new Text(text, x + offsetX, y + offsetY, color)); return x + font.width(text); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
}
