// Stand-in for the game's screen: holds its widgets, draws them and passes them mouse clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789, field_22790;
    private final List<Widget> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {}

    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {}

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        for (Widget widget : widgets) widget.render(g, field_22793);
    }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    protected <T extends Widget> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** A left click: the widget under the pointer gets it. */
    public void mouseClicked(double mx, double my) {
        for (Widget widget : widgets) {
            if (widget.contains(mx, my)) {
                widget.onClick(mx);
                return;
            }
        }
    }
}
