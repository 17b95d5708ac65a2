/*
 * Runs the client-side setup once at start: it launches the background metrics sampler, registers
 * two key bindings, polls them after every client tick and registers the HUD renderer. The F4
 * binding flips PerfHudRenderer's visibility, and the F6 binding opens ConfigScreen only while
 * field_1724 is non-null.
 */
package com.sylalia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public class SylaLiaClient implements ClientModInitializer {

    public static class_304 toggleKey;
    public static class_304 configKey;

    @Override
    public void onInitializeClient() {
        // Starting the sampler here begins the readings; until the first update one second later
        // they read as zero.
        SystemMetrics.getInstance().start();

        // Código GLFW 293 = F4
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.msiandhud.toggle",
                class_3675.class_307.field_1668,
                293,
                class_304.class_11900.field_62556
        ));

        // Código GLFW 295 = F6
        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.msiandhud.config",
                class_3675.class_307.field_1668,
                295,
                class_304.class_11900.field_62556
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Repeats while method_1436 reports true, so two reports in one tick toggle twice and
            // cancel out.
            while (toggleKey.method_1436()) {
                PerfHudRenderer.toggleVisible();
            }
            while (configKey.method_1436()) {
                if (client.field_1724 != null) {
                    // The current field_1755 becomes the parent that ConfigScreen returns to on
                    // close.
                    client.method_1507(new ConfigScreen(client.field_1755));
                }
            }
        });

        HudRenderCallback.EVENT.register(new PerfHudRenderer());

        System.out.println("[MSIandHud] Mod iniciado correctamente");
    }
}
