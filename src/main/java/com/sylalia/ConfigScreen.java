/*
 * Builds a centered settings panel that edits the shared ModConfig singleton in place.
 * method_25426 lays out six ON/OFF toggle buttons, an opacity slider and a close button, and
 * method_25394 draws the panel frame and the row labels at matching coordinates. Both methods
 * recompute the same panel origin from field_22789 and field_22790 and step rows by ROW_H from
 * panelY + 36, so LABELS must keep the same order and count as the addToggle calls. Edits take
 * effect at once on the config object, and closing hands control back to the screen given as
 * parent.
 */
package com.sylalia;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ConfigScreen extends class_437 {

    private final class_437 parent;
    /**
     * Holds the singleton itself, so each toggle and the slider write straight into the values the
     * HUD renderer reads on its next frame.
     */
    private final ModConfig cfg = ModConfig.getInstance();

    // Dimensiones del panel
    private static final int PANEL_W = 280;
    /**
     * PANEL_H must leave room for six rows, the slider and the close button; with ROW_H at 26 the
     * slider starts at panelY + 36 + 5*26 + 32 = panelY + 198, and the close button at panelY +
     * 310 - 20 - 8 = panelY + 282.
     */
    private static final int PANEL_H = 310;
    private static final int ROW_H   = 26;
    private static final int BTN_W   = 70;
    private static final int BTN_H   = 20;

    /**
     * Drawn in order by method_25394, one ROW_H apart, so index i labels the i-th addToggle row;
     * reordering one without the other mislabels the buttons.
     */
    private static final String[] LABELS = { "Overlay", "FPS", "CPU", "RAM", "GPU", "VRAM" };

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("MSIandHud — Configuración"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int cx      = this.field_22789 / 2;
        int cy      = this.field_22790 / 2;
        int panelX  = cx - PANEL_W / 2;
        int panelY  = cy - PANEL_H / 2;
        // Right-aligns the toggle column 14 pixels inside the panel's right edge; with a width of
        // 854 the panel starts at 427 - 140 = 287 and the buttons at 287 + 280 - 70 - 14 = 483.
        int btnX    = panelX + PANEL_W - BTN_W - 14;

        // Toggles
        int y = panelY + 36;
        // Each lambda captures cfg and assigns one field, so addToggle only needs a Boolean sink;
        // y advances after every row and gains 6 extra pixels after the last row to set the slider
        // apart.
        addToggle(btnX, y, cfg.overlayEnabled, v -> cfg.overlayEnabled = v); y += ROW_H;
        addToggle(btnX, y, cfg.showFps,        v -> cfg.showFps = v);        y += ROW_H;
        addToggle(btnX, y, cfg.showCpu,        v -> cfg.showCpu = v);        y += ROW_H;
        addToggle(btnX, y, cfg.showRam,        v -> cfg.showRam = v);        y += ROW_H;
        addToggle(btnX, y, cfg.showGpu,        v -> cfg.showGpu = v);        y += ROW_H;
        addToggle(btnX, y, cfg.showVram,       v -> cfg.showVram = v);       y += ROW_H + 6;

        // Slider opacidad
        this.method_37063(new OpacitySlider(panelX + 10, y, PANEL_W - 20));
        y += 36;

        // Botón cerrar
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cerrar"), btn -> method_25419())
                .method_46434(cx - 45, panelY + PANEL_H - BTN_H - 8, 90, BTN_H)
                .method_46431());
    }

    /**
     * Keeps the current value in a one-element array so the click lambda can flip it; the label
     * starts from initial and is rewritten after each click, and setter pushes every new value to
     * the config.
     */
    private void addToggle(int x, int y, boolean initial, Consumer<Boolean> setter) {
        boolean[] state = {initial};
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470(state[0] ? "§aON" : "§cOFF"),
                b -> {
                    // Flips local state first, then stores it and refreshes the label, so the
                    // button text always matches the value just written.
                    state[0] = !state[0];
                    setter.accept(state[0]);
                    b.method_25355(class_2561.method_43470(state[0] ? "§aON" : "§cOFF"));
                })
                .method_46434(x, y, BTN_W, BTN_H)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        // Recomputes the same origin as method_25426 so the drawn frame and labels line up with
        // the widgets.
        int cx     = this.field_22789 / 2;
        int cy     = this.field_22790 / 2;
        int panelX = cx - PANEL_W / 2;
        int panelY = cy - PANEL_H / 2;

        // Fondo oscuro
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);

        // Panel
        g.method_25294(panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, 0xEE111111);
        // Four one-pixel strips along the top, bottom, left and right edges form the border over
        // the filled body.
        g.method_25294(panelX, panelY, panelX + PANEL_W, panelY + 1, 0xFF666666);
        g.method_25294(panelX, panelY + PANEL_H - 1, panelX + PANEL_W, panelY + PANEL_H, 0xFF666666);
        g.method_25294(panelX, panelY, panelX + 1, panelY + PANEL_H, 0xFF666666);
        g.method_25294(panelX + PANEL_W - 1, panelY, panelX + PANEL_W, panelY + PANEL_H, 0xFF666666);

        // Título
        g.method_25300(field_22793, "§e§lMSIandHud §r§7— Configuración", cx, panelY + 12, 0xFFFFFF);

        // Separador
        g.method_25294(panelX + 10, panelY + 28, panelX + PANEL_W - 10, panelY + 29, 0xFF444444);

        // Labels de cada métrica
        int labelX = panelX + 14;
        // Starts at the same panelY + 36 as the toggle column; the +6 on each text y places the
        // label inside the 20-pixel button row.
        int y      = panelY + 36;
        for (String label : LABELS) {
            g.method_51433(field_22793, "§f" + label + "§7:", labelX, y + 6, 0xFFCCCCCC, false);
            y += ROW_H;
        }
        g.method_51433(field_22793, "§fOpacidad del fondo§7:", labelX, y + 6, 0xFFCCCCCC, false);

        // Called last so the registered buttons and slider paint over the background, panel and
        // labels drawn above.
        super.method_25394(g, mx, my, delta);
    }

    @Override
    public void method_25419() {
        assert field_22787 != null;
        // Returns to whatever screen was passed to the constructor.
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() { return false; }

    // ── Slider ────────────────────────────────────────────────────────────────
    private class OpacitySlider extends class_357 {
        /**
         * Opens with the slider value at backgroundOpacity / 100.0, so 67 becomes 0.67, and a
         * label built from the stored percent.
         */
        OpacitySlider(int x, int y, int width) {
            super(x, y, width, BTN_H,
                    class_2561.method_43470("Opacidad: " + ModConfig.getInstance().backgroundOpacity + "%"),
                    ModConfig.getInstance().backgroundOpacity / 100.0);
        }
        @Override
        protected void method_25346() {
            // Rebuilds the label from field_22753 scaled back to a percent and truncated by the
            // int cast; 0.678 shows as 67%.
            method_25355(class_2561.method_43470("Opacidad: " + (int)(field_22753 * 100.0) + "%"));
        }
        @Override
        protected void method_25344() {
            // Writes the same truncated percent into the config; ModConfig.getAlpha later maps it
            // to 0..255, so 67 gives (int) 170.85 = 170.
            ModConfig.getInstance().backgroundOpacity = (int)(field_22753 * 100.0);
        }
    }
}
