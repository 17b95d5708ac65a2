/*
 * Draws a small box of performance readings in the top-left corner on each HUD render pass. Each
 * call reads ModConfig to learn which metrics to show, takes FPS from the client and the other
 * readings from the SystemMetrics singleton, and collects label, value and color triples. It then
 * sizes the box to the number of rows and paints the background and the text. Nothing draws unless
 * both the static visible flag, flipped through toggleVisible, and the config's overlayEnabled are
 * true.
 */
package com.sylalia;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class PerfHudRenderer implements HudRenderCallback {

    /**
     * Static so the tick handler in SylaLiaClient can toggle it without holding a reference to the
     * registered renderer instance.
     */
    private static boolean visible = true;

    // ── Colores de texto ──────────────────────────────────────────────────────

    // Color de las etiquetas (FPS, CPU, RAM, etc.) — gris suave
    private static final int COLOR_LABEL = 0xFFAAAAAA;

    // Verde brillante — FPS alto
    private static final int COLOR_FPS_HIGH = 0xFF00FF00;
    // Amarillo — FPS medio
    private static final int COLOR_FPS_MID  = 0xFFFFFF00;
    // Rojo — FPS bajo
    private static final int COLOR_FPS_LOW  = 0xFFFF4444;

    // Azul claro — CPU normal
    private static final int COLOR_CPU_COOL = 0xFF00CFFF;
    // Naranja — CPU caliente
    private static final int COLOR_CPU_WARM = 0xFFFFAA00;
    // Rojo — CPU muy caliente
    private static final int COLOR_CPU_HOT  = 0xFFFF4444;

    // Púrpura suave — RAM
    private static final int COLOR_RAM = 0xFFCC88FF;

    // Naranja cálido — VRAM
    private static final int COLOR_VRAM = 0xFFFFAA00;

    // Cían — GPU name
    private static final int COLOR_GPU_NAME = 0xFF88DDFF;

    // ── Posición en pantalla ──────────────────────────────────────────────────
    private static final int MARGIN_X   = 4;
    private static final int MARGIN_Y   = 4;
    private static final int LINE_HEIGHT = 10;
    /**
     * Inner spacing above the first row, below the last row and on both sides of each text line.
     */
    private static final int PADDING    = 3;

    // ── API pública ───────────────────────────────────────────────────────────
    public static void toggleVisible() { visible = !visible; }
    public static boolean isVisible()  { return visible; }

    @Override
    public void onHudRender(class_332 guiGraphics, class_9779 deltaTracker) {
        class_310       client   = class_310.method_1551();
        ModConfig       cfg      = ModConfig.getInstance();

        // Any one of these conditions suppresses the whole overlay for this frame.
        if (!visible || !cfg.overlayEnabled) return;
        if (client.field_1755 != null)       return;
        if (client.field_1724 == null)       return;

        class_327       font     = client.field_1772;
        SystemMetrics   metrics  = SystemMetrics.getInstance();

        // Construir lista de líneas según configuración
        List<Object[]> lineList = new ArrayList<>();
        // Each entry is {label String, value String, ARGB int}; the drawing loop casts by these
        // positions, so the order inside each array must stay the same.
        if (cfg.showFps)  {
            int fps  = client.method_47599();
            // The thresholds include their lower bound: 60 and above is high, 30 to 59 is mid, and
            // below 30 is low.
            int fpsColor = fps >= 60 ? COLOR_FPS_HIGH : fps >= 30 ? COLOR_FPS_MID : COLOR_FPS_LOW;
            lineList.add(new Object[]{"FPS",  fps + " fps",            fpsColor});
        }
        if (cfg.showCpu)  {
            double cpu = metrics.getCpuUsage();
            // CPU bands: below 50 is cool, 50 up to but not including 80 is warm, and 80 or more
            // is hot; the value arrives from SystemMetrics already scaled to percent.
            int cpuColor = cpu < 50 ? COLOR_CPU_COOL : cpu < 80 ? COLOR_CPU_WARM : COLOR_CPU_HOT;
            lineList.add(new Object[]{"CPU",  String.format("%.1f%%", cpu), cpuColor});
        }
        if (cfg.showRam)       lineList.add(new Object[]{"RAM",  metrics.getRamUsedMB()  + " / " + metrics.getRamTotalMB()  + " MB",   COLOR_RAM});
        if (cfg.showGpu)       lineList.add(new Object[]{"GPU",  metrics.getGpuName(),                                                 COLOR_GPU_NAME});
        if (cfg.showVram) {
            long vramTotal = metrics.getVramTotalMB();
            // A total of 0 or less means no card data was read at start, so N/A is shown instead
            // of 0 / 0 MB.
            String vramStr = vramTotal > 0 ? metrics.getVramUsedMB() + " / " + vramTotal + " MB" : "N/A";
            lineList.add(new Object[]{"VRAM", vramStr, COLOR_VRAM});
        }

        // Skips drawing an empty box when every metric is turned off.
        if (lineList.isEmpty()) return;

        int boxWidth  = 115;
        // Height grows with the row count: five rows give 3 + 5*10 + 3 = 56 pixels, while the
        // width stays fixed at 115.
        int boxHeight = PADDING + lineList.size() * LINE_HEIGHT + PADDING;
        int x = MARGIN_X;
        int y = MARGIN_Y;

        // Fondo
        guiGraphics.method_25294(x, y, x + boxWidth, y + boxHeight, cfg.getBackgroundColor());

        // Líneas
        int textY = y + PADDING;
        for (Object[] line : lineList) {
            String label = (String) line[0];
            String value = (String) line[1];
            // Unboxes the Integer stored as Object in slot 2 of the entry.
            int    color = (int) line[2];

            // Etiqueta — color gris (constante)
            guiGraphics.method_51433(font, label, x + PADDING, textY, COLOR_LABEL, false);

            // Valor — color según la métrica
            int valueX = x + boxWidth - PADDING - font.method_1727(value);
            // valueX right-aligns each value to the box's inner right edge by subtracting its
            // measured width; a 30-pixel value starts at 4 + 115 - 3 - 30 = 86.
            guiGraphics.method_51433(font, value, valueX, textY, color, false);

            textY += LINE_HEIGHT;
        }
    }
}
