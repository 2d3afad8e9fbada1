/*
 * Client screen for the feeder menu, painted with flat fills instead of a texture. It draws a
 * bevelled panel, a frame for each slot, and a progress bar sized from the menu's progress and
 * duration. It then labels the shell and propellant areas, the current status and the RPM. Every
 * value shown is read from the menu on each frame, so the screen keeps no state of its own.
 */
package com.braberex.cbccannonfeeder.client;

import com.braberex.cbccannonfeeder.content.CannonFeederEntity;
import com.braberex.cbccannonfeeder.content.FeederMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class FeederScreen extends AbstractContainerScreen<FeederMenu> {
    public FeederScreen(FeederMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel is taller than the default so the status line and progress bar fit above the
        // player inventory label at y 107.
        imageHeight = 200;
        inventoryLabelY = 107;
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        int x = leftPos;
        int y = topPos;
        // The layered fills build a bevelled border. First comes the outer edge, then the body,
        // then light top and left strips, then dark bottom and right strips.
        g.fill(x, y, x + imageWidth, y + imageHeight, 0xFF000000);
        g.fill(x + 1, y + 1, x + imageWidth - 1, y + imageHeight - 1, 0xFF555555);
        g.fill(x + 2, y + 2, x + imageWidth - 2, y + imageHeight - 2, 0xFFC6C6C6);
        g.fill(x + 1, y + 1, x + imageWidth - 2, y + 3, 0xFFFFFFFF);
        g.fill(x + 1, y + 1, x + 3, y + imageHeight - 2, 0xFFFFFFFF);
        g.fill(x + 3, y + imageHeight - 3, x + imageWidth - 1, y + imageHeight - 1, 0xFF555555);
        g.fill(x + imageWidth - 3, y + 3, x + imageWidth - 1, y + imageHeight - 1, 0xFF555555);
        for (Slot slot : menu.slots) {
            // Each slot gets a frame one pixel out, then a light edge 17 pixels wide, then a
            // 16-pixel inner fill, which gives an inset look.
            g.fill(x + slot.x - 1, y + slot.y - 1, x + slot.x + 17, y + slot.y + 17, 0xFF373737);
            g.fill(x + slot.x, y + slot.y, x + slot.x + 17, y + slot.y + 17, 0xFFFFFFFF);
            g.fill(x + slot.x, y + slot.y, x + slot.x + 16, y + slot.y + 16, 0xFF8B8B8B);
        }
        g.fill(x + 8, y + 98, x + 168, y + 102, 0xFF555555);
        // Multiplying before dividing keeps the integer result from truncating early. For example,
        // progress 30 of duration 120 gives 160 * 30 / 120 = 40 pixels.
        g.fill(x + 8, y + 98, x + 8 + 160 * menu.progress() / menu.duration(), y + 102, 0xFFBE853E);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        super.renderLabels(g, mx, my);
        g.drawString(font, Component.translatable("feeder.shells"), 35, 17, 0xFF333333, false);
        g.drawString(font, Component.translatable("feeder.propellant"), 94, 17, 0xFF333333, false);
        CannonFeederEntity.Status[] values = CannonFeederEntity.Status.values();
        int code = menu.status();
        // Status arrives as an enum ordinal. Any code outside the enum's range shows ERROR instead
        // of throwing.
        CannonFeederEntity.Status status = code >= 0 && code < values.length
                ? values[code] : CannonFeederEntity.Status.ERROR;
        // The translation key is built from the lowercased enum name, and the text is cut to 160
        // pixels so it stays inside the panel.
        g.drawString(font, font.plainSubstrByWidth(Component.translatable(
                "feeder.status." + status.name().toLowerCase(Locale.ROOT)).getString(), 160),
                8, 84, 0xFF333333, false);
        String rpm = menu.rpm() + " RPM";
        // The RPM text is right-aligned 8 pixels from the panel's right edge, on the same row as
        // the inventory label.
        g.drawString(font, rpm, imageWidth - 8 - font.width(rpm), inventoryLabelY, 0xFF404040, false);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        super.render(g, mx, my, pt);
        // Tooltips are drawn after everything else so they appear on top.
        renderTooltip(g, mx, my);
    }
}
