// Stand-in for the game's font; the GuiGraphics stand-in prints text instead of drawing glyphs.
package net.minecraft.client.gui;

public class Font {
}
