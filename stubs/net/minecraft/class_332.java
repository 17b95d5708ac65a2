// Stand-in for the game's draw context: it draws nothing and records every call in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One draw call: a "fill" from (x1,y1) to (x2,y2), or a "text" whose box is (x1,y1)-(x2,y2). */
    public record Call(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        @Override
        public String toString() {
            return kind.equals("fill")
                    ? String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color)
                    : String.format("text %d,%d #%08X \"%s\"", x1, y1, color, text);
        }
    }

    public final List<Call> calls = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add(new Call("fill", x1, y1, x2, y2, color, null));
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        calls.add(new Call("text", x, y, x + font.method_1727(text), y + 9, color, text));
    }
}
