// Stand-in for the game and the Fabric loader: loads the mods named by fabric.mod.json, then lets a
// person drive the client with typed commands and prints every frame's draw calls.
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public final class StandInGame {
    private static List<ModMenuApi> modMenuEntrypoints;
    private static int frameCap = 120;

    /** The loader's part, once per JVM: starts every client entrypoint and keeps the modmenu ones. */
    public static synchronized List<ModMenuApi> loadMods() throws Exception {
        if (modMenuEntrypoints != null) return modMenuEntrypoints;
        modMenuEntrypoints = new ArrayList<>();
        try (Reader reader = new InputStreamReader(
                StandInGame.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            // An absent "client" or "modmenu" list makes these loops throw, whereas the Fabric
            // loader simply finds no entrypoints for that key.
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
                modMenuEntrypoints.add((ModMenuApi) create(name));
            }
        }
        return modMenuEntrypoints;
    }

    /**
     * Accepts only a class name with a no-argument constructor; the Fabric loader's default
     * adapter also accepts Class::member references.
     */
    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        class_310 client = class_310.method_1551();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] word = line.trim().split("\\s+");
            try {
                switch (word[0]) {
                    case "join"    -> client.field_1724 = new class_746();
                    case "key"     -> client.pressKey(keyCode(word[1]));
                    case "click"   -> {
                        if (client.field_1755 != null) {
                            client.field_1755.mouseClicked(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
                        }
                    }
                    case "modmenu" -> client.method_1507(modMenuEntrypoints.get(0)
                            .getModConfigScreenFactory().create(client.field_1755));
                    case "wait"    -> run(client, Double.parseDouble(word[1]));
                    case "fps"     -> frameCap = Integer.parseInt(word[1]);
                    default        -> throw new IllegalArgumentException();
                }
            } catch (RuntimeException e) {
                System.out.println("? " + line + "  (join | key F4|F6|Esc|<code> | click X Y | modmenu | wait S | fps N)");
                continue;
            }
            tick(client);
            List<class_332.Call> calls = frame(client).calls;
            System.out.println("== frame after '" + line.trim() + "': " + calls.size() + " draw calls");
            calls.forEach(System.out::println);
        }
    }

    private static int keyCode(String key) {
        return switch (key.toUpperCase()) {
            case "F4"  -> 293;
            case "F6"  -> 295;
            case "ESC" -> class_310.KEY_ESCAPE;
            default    -> Integer.parseInt(key);
        };
    }

    private static void tick(class_310 client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private static class_332 frame(class_310 client) {
        class_332 g = new class_332();
        // With a screen open, only the screen is drawn; the game also draws its HUD beneath
        // in-game screens.
        if (client.field_1755 == null) HudRenderCallback.EVENT.invoker().onHudRender(g, new class_9779());
        else client.field_1755.method_25394(g, 0, 0, 0f);
        return g;
    }

    /** The game loop: 20 ticks a second and frames up to the cap, counted over each whole second. */
    private static void run(class_310 client, double seconds) {
        long now = System.nanoTime(), end = now + (long) (seconds * 1e9);
        long nextTick = now, nextSecond = now + 1_000_000_000L, nextFrame = now;
        int frames = 0;
        for (; now < end; now = System.nanoTime()) {
            for (; now >= nextTick; nextTick += 50_000_000L) tick(client);
            if (now >= nextSecond) {
                client.currentFps = frames;
                frames = 0;
                nextSecond += 1_000_000_000L;
            }
            frame(client);
            frames++;
            nextFrame += 1_000_000_000L / frameCap;
            LockSupport.parkNanos(nextFrame - System.nanoTime());
        }
    }
}
