package net.minecraft.client;

/**
 * Stand-in for Minecraft's Options.
 */
public class Options {
    /**
     * True while the GUI is hidden with F1.
     */
    public boolean f_92062_;
}
