package net.minecraft.client.gui;

/**
 * Stand-in for Minecraft's Font: every character is 6 pixels wide.
 */
public class Font {
    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // A formatting code, '§' and the character after it, takes no width
            if (text.charAt(i) == '§') i++;
            else width += 6;
        }
        return width;
    }
}
