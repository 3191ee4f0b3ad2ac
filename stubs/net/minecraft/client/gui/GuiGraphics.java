package net.minecraft.client.gui;

/**
 * Stand-in for Minecraft's GuiGraphics: prints each call, so that a frame can be read.
 */
public class GuiGraphics {
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[frame] fill %d,%d to %d,%d color %08X%n", x1, y1, x2, y2, color);
    }

    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("[frame] text at %d,%d color %06X%s: %s%n", x, y, color, shadow ? " with shadow" : "", text);
    }
}
