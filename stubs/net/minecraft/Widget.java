// Stand-in for the game's widget base, shared by the button and the slider.
package net.minecraft;

public abstract class Widget {
    protected final int x, y, width, height;
    private class_2561 message;

    protected Widget(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    boolean contains(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    abstract void onClick(double mx);

    /**
     * Draws a flat grey fill and centred text, where the game's widgets draw textured sprites.
     */
    void render(class_332 g, class_327 font) {
        g.method_25294(x, y, x + width, y + height, 0xFF555555);
        renderHandle(g);
        g.method_25300(font, message.toString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    void renderHandle(class_332 g) {}
}
