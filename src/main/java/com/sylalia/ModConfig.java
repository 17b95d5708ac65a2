package com.sylalia;

/**
 * A single shared instance with public fields, changed by ConfigScreen and read by the HUD every
 * frame.
 */
public class ModConfig {

    private static final ModConfig INSTANCE = new ModConfig();

    public static ModConfig getInstance() { return INSTANCE; }

    // Visibilidad del overlay
    public boolean overlayEnabled = true;

    // Opacidad del fondo (0-100)
    public int backgroundOpacity = 67;

    // Qué métricas mostrar
    public boolean showFps  = true;
    public boolean showCpu  = true;
    public boolean showRam  = true;
    public boolean showGpu  = true;
    public boolean showVram = true;

    /** Alpha del fondo calculado desde backgroundOpacity */
    public int getAlpha() {
        // Truncates to 0-255, for example 67 gives 170.85, which becomes 170.
        return (int)((backgroundOpacity / 100.0) * 255);
    }

    public int getBackgroundColor() {
        // Alpha goes in the top byte and RGB stays zero, so the colour is always black. For
        // example 170 gives 0xAA000000.
        return (getAlpha() << 24) | 0x000000;
    }
}
