// Stand-in for the game's slider: a click sets the value (0.0-1.0) from the pointer's x, applies it
// and updates the message.
package net.minecraft;

public abstract class class_357 extends Widget {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    void onClick(double mx) {
        field_22753 = Math.min(1.0, Math.max(0.0, (mx - x) / width));
        method_25344();
        method_25346();
    }

    @Override
    void renderHandle(class_332 g) {
        int hx = x + (int) (field_22753 * (width - 8));
        g.method_25294(hx, y, hx + 8, y + height, 0xFFCCCCCC);
    }
}
