package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Stand-in for Forge's RenderGuiEvent.
 */
public class RenderGuiEvent {
    private final GuiGraphics guiGraphics;

    private RenderGuiEvent(GuiGraphics guiGraphics) {
        this.guiGraphics = guiGraphics;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    /**
     * Posted for each frame, after the game's own GUI.
     */
    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphics guiGraphics) {
            super(guiGraphics);
        }
    }
}
