// Stand-in for the game's key binding: counts the presses queued since method_1436 last took one.
package net.minecraft;

public class class_304 {
    /** Key binding categories; only the one the mod uses. */
    public enum class_11900 { field_62556 }

    final int key;
    int queued;

    public class_304(String translationKey, class_3675.class_307 type, int key, class_11900 category) {
        this.key = key;
    }

    public boolean method_1436() {
        if (queued == 0) return false;
        queued--;
        return true;
    }
}
