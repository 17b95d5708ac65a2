/*
 * Samples CPU load, physical memory and graphics card figures through OSHI on a single daemon
 * thread, and exposes the latest values through plain getters that the HUD reads. start must be
 * called once to resolve the hardware handles, take the first CPU tick snapshot and read the card
 * name and VRAM total. It then schedules update to run every second. The results live in volatile
 * fields, so the render thread sees each new value without locking.
 */
package com.sylalia;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.GlobalMemory;
import oshi.hardware.GraphicsCard;
import oshi.hardware.HardwareAbstractionLayer;

public class SystemMetrics {

    private static final SystemMetrics INSTANCE = new SystemMetrics();

    private final ScheduledExecutorService scheduler;

    private SystemInfo        systemInfo;
    private CentralProcessor  processor;
    private GlobalMemory      memory;

    /**
     * Last CPU tick snapshot, so each update measures load over the interval since the previous
     * run.
     */
    private long[] prevTicks;

    private volatile double cpuUsage    = 0.0;
    private volatile long   ramUsedMB   = 0;
    private volatile long   ramTotalMB  = 0;
    private volatile String gpuName     = "GPU N/A";
    private volatile long   vramUsedMB  = 0;
    private volatile long   vramTotalMB = 0;

    private SystemMetrics() {
        // A daemon thread lets the JVM exit even if stop is never called.
        scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "SylaLia-Metrics");
            t.setDaemon(true);
            return t;
        });
    }

    public static SystemMetrics getInstance() { return INSTANCE; }

    public void start() {
        try {
            systemInfo = new SystemInfo();
            HardwareAbstractionLayer hal = systemInfo.getHardware();

            processor = hal.getProcessor();
            memory    = hal.getMemory();
            // Baseline snapshot, so the first update has an interval to compare against.
            prevTicks = processor.getSystemCpuLoadTicks();

            // Obtener nombre GPU con OSHI
            List<GraphicsCard> gpus = hal.getGraphicsCards();
            if (!gpus.isEmpty()) {
                gpuName     = shortenGpuName(gpus.get(0).getName());
                // Converts bytes to MiB by integer division; only the first card in the list is
                // read.
                vramTotalMB = gpus.get(0).getVRam() / (1024 * 1024);
            }

            // The first run comes one second after start, then one every second; if anything above
            // throws, the catch skips this scheduling and any value not yet set keeps its default.
            scheduler.scheduleAtFixedRate(this::update, 1, 1, TimeUnit.SECONDS);
        } catch (Exception e) {
            System.err.println("[SylaLia] Error iniciando métricas: " + e.getMessage());
        }
    }

    private void update() {
        try {
            // CPU
            long[] ticks = processor.getSystemCpuLoadTicks();
            // getSystemCpuLoadBetweenTicks gives a 0..1 fraction, which is scaled here to a
            // percent.
            cpuUsage     = processor.getSystemCpuLoadBetweenTicks(prevTicks) * 100.0;
            // Saved only after the computation, so the next run measures from this point.
            prevTicks    = ticks;

            // RAM
            ramUsedMB  = (memory.getTotal() - memory.getAvailable()) / (1024 * 1024);
            // Used memory is total minus available, both in bytes, divided down to whole MiB; 16
            // GiB total with 6 GiB available gives 10240 used.
            ramTotalMB = memory.getTotal() / (1024 * 1024);

            // VRAM — OSHI no da uso en tiempo real, leemos de Minecraft a través de la JVM
            // como aproximación usamos el uso de heap de la JVM como proxy de uso de GPU
            // ya que Minecraft es el proceso principal consumiendo VRAM
            Runtime rt = Runtime.getRuntime();
            long jvmUsed = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
            // Takes half the JVM's used heap in MiB, capped at the card total: 3000 gives
            // min(1500, 8192) = 1500, and a total of 0 forces 0.
            vramUsedMB = Math.min(jvmUsed / 2, vramTotalMB); // aproximación conservadora

        } catch (Exception ignored) {}
    }

    private String shortenGpuName(String name) {
        if (name == null) return "GPU";
        // Acortar nombres largos como "NVIDIA GeForce RTX 3070 Laptop GPU" → "RTX 3070 Laptop GPU"
        name = name.replace("NVIDIA GeForce ", "")
                   .replace("AMD Radeon ", "")
                   .replace("Intel(R) ", "")
                   .trim();
        // Cuts the name to its first 20 characters after the vendor prefixes are removed, so "AMD
        // Radeon RX 6700 XT" becomes "RX 6700 XT".
        return name.length() > 20 ? name.substring(0, 20) : name;
    }

    public void stop() { scheduler.shutdown(); }

    public double getCpuUsage()   { return cpuUsage; }
    public long   getRamUsedMB()  { return ramUsedMB; }
    public long   getRamTotalMB() { return ramTotalMB; }
    public String getGpuName()    { return gpuName; }
    public long   getVramUsedMB() { return vramUsedMB; }
    public long   getVramTotalMB(){ return vramTotalMB; }
}
