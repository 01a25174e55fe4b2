// Stand-in for the game's font; GuiGraphics prints text instead.
package net.minecraft.client.gui;

public class Font {
}
