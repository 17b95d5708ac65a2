// Stand-in for the game's client: the open screen, the player, the font, the key bindings and the FPS.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    public static final int GUI_WIDTH  = 640;
    public static final int GUI_HEIGHT = 360;
    public static final int KEY_ESCAPE = 256;

    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    /** Bindings registered through KeyBindingHelper. */
    public final List<class_304> keyBindings = new ArrayList<>();
    /** Frames counted over the last whole second of the game loop. */
    public int currentFps;

    public static class_310 method_1551() { return INSTANCE; }

    public int method_47599() { return currentFps; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** A key press: Esc closes the open screen; with no screen, every binding on that key queues it. */
    public void pressKey(int key) {
        if (field_1755 != null) {
            if (key == KEY_ESCAPE) field_1755.method_25419();
            return;
        }
        for (class_304 binding : keyBindings) {
            if (binding.key == key) binding.queued++;
        }
    }
}
