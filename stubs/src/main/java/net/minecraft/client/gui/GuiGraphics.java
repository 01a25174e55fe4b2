// Stand-in for the game's renderer: each draw prints a line with its position; the scissor drops
// draws outside its band.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * The scissor here checks only y and ignores x, unlike the game's, which clips both axes; colors
 * are dropped.
 */
public class GuiGraphics {
    private int scissorTop = Integer.MIN_VALUE;
    private int scissorBottom = Integer.MAX_VALUE;

    private void draw(int x, int y, String what) {
        if (y >= scissorTop && y < scissorBottom) {
            System.out.println(x + "," + y + " " + what);
        }
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        draw(x1, y1, "fill to " + x2 + "," + y2);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissorTop = y1;
        scissorBottom = y2;
    }

    public void disableScissor() {
        scissorTop = Integer.MIN_VALUE;
        scissorBottom = Integer.MAX_VALUE;
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        draw(x, y, text.getString());
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        draw(x, y, "centered " + text.getString());
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        lines.forEach(line -> draw(x, y, "tooltip " + line.getString()));
    }
}
