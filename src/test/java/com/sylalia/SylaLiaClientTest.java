/*
 * Loads the mod once through StandInGame, which reads fabric.mod.json and starts its entrypoints,
 * then drives it as the game would: key presses are queued on the shared client and handled at the
 * next end-of-tick event, HUD frames are captured by a class_332 that records every draw call, and
 * mouse clicks go to the open screen. The client, the config and the overlay's visibility are
 * process-wide, so each test saves them first and restores them afterwards.
 */
package com.sylalia;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.StandInGame;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod started once through fabric.mod.json, then driven as the game drives it. */
class SylaLiaClientTest {
    /**
     * GLFW key codes, the same ones StandInGame maps typed F4 and F6 to.
     */
    static final int F4 = 293, F6 = 295, ESC = class_310.KEY_ESCAPE;
    static List<ModMenuApi> modMenu;

    final class_310 client = class_310.method_1551();
    final ModConfig cfg = ModConfig.getInstance();
    final SystemMetrics metrics = SystemMetrics.getInstance();
    /**
     * Every public ModConfig field, saved before each test and written back after it so that one
     * test's toggles and slider changes don't leak into the next.
     */
    final Map<Field, Object> savedConfig = new HashMap<>();
    boolean wasVisible;

    @BeforeAll
    static void startGame() throws Exception { modMenu = StandInGame.loadMods(); }

    @BeforeEach
    void joinWorld() throws Exception {
        for (Field f : ModConfig.class.getFields()) savedConfig.put(f, f.get(cfg));
        wasVisible = PerfHudRenderer.isVisible();
        // Without a player the HUD draws nothing and F6 opens nothing.
        client.field_1724 = new class_746();
    }

    @AfterEach
    void restore() throws Exception {
        for (Map.Entry<Field, Object> e : savedConfig.entrySet()) e.getKey().set(cfg, e.getValue());
        // Put back through toggleVisible, the only way these tests change it.
        if (PerfHudRenderer.isVisible() != wasVisible) PerfHudRenderer.toggleVisible();
        client.field_1755 = null;
        client.field_1724 = null;
        client.currentFps = 0;
    }

    /**
     * Fires the HUD event into a fresh recording context and returns its calls in draw order; an
     * empty list means the overlay drew nothing.
     */
    List<class_332.Call> hud() {
        class_332 g = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(g, new class_9779());
        return g.calls;
    }

    /** The value drawn right after a metric's label. */
    class_332.Call value(String label) {
        List<class_332.Call> calls = hud();
        // Relies on each value being the call right after its label.
        for (int i = 0; i < calls.size(); i++) if (label.equals(calls.get(i).text())) return calls.get(i + 1);
        return fail(label + " not drawn");
    }

    String screenFrame() {
        class_332 g = new class_332();
        client.field_1755.method_25394(g, 0, 0, 0f);
        return g.calls.stream().map(Object::toString).collect(Collectors.joining("\n"));
    }

    void press(int key, int times) {
        // All presses are queued, then one end-of-tick handles them together; times 0 only runs
        // the tick.
        for (int i = 0; i < times; i++) client.pressKey(key);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    // ── One test a job ───────────────────────────────────────────────────────

    @Test
    void startRegistersBothKeysAndTheHud() {
        assertTrue(client.keyBindings.containsAll(List.of(SylaLiaClient.toggleKey, SylaLiaClient.configKey)));
        assertFalse(hud().isEmpty());
    }

    @Test
    void hudDrawsOneRightAlignedLinePerMetric() {
        client.currentFps = 75;
        List<class_332.Call> calls = hud();
        // The bottom edge is 10 + 10 per shown metric: 60 for five, 40 once CPU and GPU are
        // hidden.
        assertEquals("fill 4,4 119,60 #AA000000", calls.get(0).toString());
        String[] labels = { "FPS", "CPU", "RAM", "GPU", "VRAM" };
        for (int i = 0; i < labels.length; i++) {
            // Label i is call 1 + 2i at (7, 7 + 10i); its value follows and is right-aligned to
            // end at x 116.
            class_332.Call label = calls.get(1 + 2 * i), value = calls.get(2 + 2 * i);
            assertEquals(labels[i], label.text());
            assertEquals(7, label.x1());
            assertEquals(7 + 10 * i, label.y1());
            assertEquals(116, value.x2());
        }
        assertEquals("75 fps", calls.get(2).text());
        assertTrue(calls.get(6).text().matches("\\d+ / \\d+ MB"));

        cfg.showCpu = cfg.showGpu = false;
        assertEquals("fill 4,4 119,40 #AA000000", hud().get(0).toString());
    }

    @Test
    void metricsAreSampledFromThisMachine() throws Exception {
        // Polls for up to 4 s (40 × 100 ms) while the RAM total still reads 0.
        for (int i = 0; i < 40 && metrics.getRamTotalMB() == 0; i++) Thread.sleep(100);
        assertTrue(metrics.getRamTotalMB() > 0);
        assertTrue(metrics.getRamUsedMB() <= metrics.getRamTotalMB());
        assertTrue(metrics.getCpuUsage() >= 0 && metrics.getCpuUsage() <= 100);
    }

    @Test
    void f4TogglesTheOverlay() {
        press(F4, 1);
        assertTrue(hud().isEmpty());
        press(F4, 1);
        assertFalse(hud().isEmpty());
    }

    @Test
    void f6OpensTheConfigOverTheOpenScreen() {
        class_437 parent = new ConfigScreen(null);
        // The key is pressed before the screen opens because, with a screen open, the client
        // ignores every key but Esc; the tick then opens the config over that screen.
        client.pressKey(F6);
        client.method_1507(parent);
        press(F6, 0);
        assertInstanceOf(ConfigScreen.class, client.field_1755);
        client.pressKey(ESC);
        assertSame(parent, client.field_1755);
    }

    @Test
    void togglesFlipTheSharedConfigAndRelabel() throws Exception {
        client.method_1507(new ConfigScreen(null));
        String[] fields = { "overlayEnabled", "showFps", "showCpu", "showRam", "showGpu", "showVram" };
        for (int i = 0; i < fields.length; i++) {
            // The toggles sit at x 380, 26 px apart from y 65; each click turns its field off.
            client.field_1755.mouseClicked(380, 65 + 26 * i);
            assertFalse(ModConfig.class.getField(fields[i]).getBoolean(cfg), fields[i]);
        }
        // Six "§cOFF" labels split the frame into 7 pieces.
        assertEquals(7, screenFrame().split("§cOFF").length);
    }

    @Test
    void sliderSetsTheTruncatedOpacityAndTheHudFollows() {
        client.method_1507(new ConfigScreen(null));
        // For a slider starting at x 190 and 260 px wide, this click reads 0.339, which is stored
        // as 33 because it is truncated, not rounded.
        client.field_1755.mouseClicked(190 + 0.339 * 260, 230);
        assertEquals(33, cfg.backgroundOpacity);
        assertTrue(screenFrame().contains("\"Opacidad: 33%\""));
        client.method_1507(null);
        // 33% of 255 is 84.15, truncated to 84 = 0x54.
        assertEquals(0x54000000, hud().get(0).color());
    }

    @Test
    void cerrarAndEscReturnToTheParent() {
        class_437 parent = new ConfigScreen(null);
        ConfigScreen screen = new ConfigScreen(parent);
        client.method_1507(screen);
        // method_25421 is false here; the base screen returns true.
        assertFalse(screen.method_25421());
        String frame = screenFrame();
        // The panel from 180 to 460 is centred on x 320, half of the 640-wide GUI.
        for (String drawn : List.of("fill 180,25 460,335 #EE111111", "Configuración\"", "\"§fOverlay§7:\"",
                "\"§fVRAM§7:\"", "\"§fOpacidad del fondo§7:\"", "\"Cerrar\"")) {
            assertTrue(frame.contains(drawn), drawn);
        }
        screen.mouseClicked(320, 315);
        assertSame(parent, client.field_1755);
        // Reopening re-runs init, which rebuilds the widgets before Esc is tried.
        client.method_1507(screen);
        client.pressKey(ESC);
        assertSame(parent, client.field_1755);
    }

    @Test
    void modMenuFactoryBuildsANewScreenOverModMenusOwn() {
        ConfigScreenFactory<?> factory = modMenu.get(0).getModConfigScreenFactory();
        class_437 modMenuScreen = new class_437(null) {};
        class_437 screen = factory.create(modMenuScreen);
        // Each create builds a new screen over the Mod Menu screen it was given.
        assertNotSame(screen, factory.create(modMenuScreen));
        client.method_1507(screen);
        client.pressKey(ESC);
        assertSame(modMenuScreen, client.field_1755);
    }

    // ── The rules the jobs rest on ───────────────────────────────────────────

    @Test
    void fpsAndCpuColoursChangeAtTheirThresholds() throws Exception {
        // Green from 60, yellow from 30 to 59, red below 30.
        int[][] fps = { { 60, 0xFF00FF00 }, { 59, 0xFFFFFF00 }, { 30, 0xFFFFFF00 }, { 29, 0xFFFF4444 } };
        for (int[] c : fps) {
            client.currentFps = c[0];
            assertEquals(c[1], value("FPS").color(), "fps " + c[0]);
        }
        Field cpu = SystemMetrics.class.getDeclaredField("cpuUsage");
        cpu.setAccessible(true);
        // Cyan below 50, orange from 50 to under 80, red from 80; cpuUsage is private, so
        // reflection pins it.
        double[][] cpus = { { 49.9, 0xFF00CFFF }, { 50, 0xFFFFAA00 }, { 79.9, 0xFFFFAA00 }, { 80, 0xFFFF4444 } };
        for (double[] c : cpus) {
            cpu.set(metrics, c[0]);
            assertEquals((int) c[1], value("CPU").color(), "cpu " + c[0]);
        }
    }

    @Test
    void overlayDrawsNothingWhenHiddenOffCoveredAloneOrEmpty() {
        PerfHudRenderer.toggleVisible();
        assertTrue(hud().isEmpty(), "hidden");
        PerfHudRenderer.toggleVisible();
        cfg.overlayEnabled = false;
        assertTrue(hud().isEmpty(), "overlay off");
        cfg.overlayEnabled = true;
        client.field_1755 = new ConfigScreen(null);
        assertTrue(hud().isEmpty(), "screen open");
        client.field_1755 = null;
        client.field_1724 = null;
        assertTrue(hud().isEmpty(), "no player");
        client.field_1724 = new class_746();
        cfg.showFps = cfg.showCpu = cfg.showRam = cfg.showGpu = cfg.showVram = false;
        assertTrue(hud().isEmpty(), "every metric off");
    }

    @Test
    void vramShowsNaWithoutATotal() throws Exception {
        // Restored in finally because restore() doesn't cover the metrics singleton.
        Field total = SystemMetrics.class.getDeclaredField("vramTotalMB");
        total.setAccessible(true);
        Object before = total.get(metrics);
        try {
            total.set(metrics, 0L);
            assertEquals("N/A", value("VRAM").text());
            total.set(metrics, 4096L);
            assertTrue(value("VRAM").text().matches("\\d+ / 4096 MB"));
        } finally {
            total.set(metrics, before);
        }
    }

    @Test
    void backgroundIsBlackWithTheOpacityAsAlpha() {
        // The alpha is the opacity percentage of 255, truncated: 67 gives 170.85, so 0xAA.
        int[][] cases = { { 0, 0x00000000 }, { 67, 0xAA000000 }, { 100, 0xFF000000 } };
        for (int[] c : cases) {
            cfg.backgroundOpacity = c[0];
            assertEquals(c[1], hud().get(0).color(), "opacity " + c[0]);
        }
    }

    @Test
    void everyQueuedPressCountsAndF6NeedsAPlayer() {
        // Both queued F4 presses are handled in one tick, which leaves the overlay visible.
        press(F4, 2);
        assertFalse(hud().isEmpty());
        client.field_1724 = null;
        // With no player the F6 press is used up; the later tick with a player opens nothing, so
        // the press was not kept.
        press(F6, 1);
        assertNull(client.field_1755);
        client.field_1724 = new class_746();
        press(F6, 0);
        assertNull(client.field_1755);
    }

    @Test
    void gpuNamesLoseVendorPrefixesAndStopAt20Characters() throws Exception {
        Method shorten = SystemMetrics.class.getDeclaredMethod("shortenGpuName", String.class);
        shorten.setAccessible(true);
        // The vendor prefix is dropped, a leading space is trimmed and the rest is cut to 20
        // characters.
        assertEquals("RTX 3070 Laptop GPU", shorten.invoke(metrics, "NVIDIA GeForce RTX 3070 Laptop GPU"));
        assertEquals("RX 6800 XT", shorten.invoke(metrics, "AMD Radeon RX 6800 XT"));
        assertEquals("UHD Graphics 630", shorten.invoke(metrics, "Intel(R) UHD Graphics 630"));
        assertEquals("Matrox G200eW3 Graph", shorten.invoke(metrics, " Matrox G200eW3 Graphics Controller"));
        // The cast passes one null argument, not a null array; null gives "GPU".
        assertEquals("GPU", shorten.invoke(metrics, (Object) null));
    }
}
