/*
 * Starts the device integrity machinery and keeps it running. Loading the class loads a native
 * library. The constructor builds the reporter, then the components that need it. It then runs
 * handlers whose isDetected is true on the calling thread, schedules a cleanup task every 180
 * seconds, and starts a thread that runs the remaining handlers before sending device info.
 */
package app.security;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class IntegrityMonitor implements StringTransform {
    public final KeystoreComponents components;
    public final EventReporter reporter;
    public final Context context;
    /**
     * The future is static, so each new instance replaces it with its own schedule. An earlier
     * executor keeps running and can no longer be reached through this field.
     */
    public static ScheduledFuture<?> scheduledCheck;

    static {
        // The library loads once per class loader, before any constructor runs.
        System.loadLibrary(HexXorCodec.decodeText("603FE51FF47AB55A"));
    }

    public IntegrityMonitor(Context context, BitStore store, String reportTitle, ReportContext reportContext, InstallerSource installerSource) {
        // DeviceSignals is built here, so all its reads happen during construction, on the
        // caller's thread.
        this.reporter = new EventReporter(reportContext, new DeviceSignals(context), reportTitle, installerSource, this);
        BroadcastReporter broadcastReporter = new BroadcastReporter(context, installerSource.getIdentifier());
        this.components = new KeystoreComponents(context, store, this.reporter, reportContext, installerSource, broadcastReporter);
        this.context = context;
        // Order matters. Handlers with isDetected true run first and synchronously. The 180-second
        // schedule starts next. The other handlers run on a new thread last.
        this.runEnabledChecks(context);
        this.scheduleChecks(context);
        this.startAsyncChecks(context);
    }

    public final Runnable createTask(Context context) {
        return new CleanupTask(this.components, context);
    }

    public final void scheduleChecks(Context context) {
        Runnable task = this.createTask(context);
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        // The first run waits 180 seconds, and each later run starts 180 seconds after the
        // previous one ends, so runs never overlap.
        scheduledCheck = executor.scheduleWithFixedDelay(task, 180, 180, TimeUnit.SECONDS);
    }

    public final void runEnabledChecks(Context context) {
        for(Detector handler : this.components.getHandlers()) {
            if (handler != null && handler.isDetected()) {
                handler.check(context);
            }
        }
    }

    public final void startAsyncChecks(Context context) {
        // Runs on a plain unnamed thread. Exceptions thrown by handlers there are not caught here.
        new Thread(() -> runPendingChecks(context)).start();
    }

    private void runPendingChecks(Context context) {
        for(Detector handler : this.components.getHandlers()) {
            if (handler != null && !handler.isDetected()) {
                handler.check(context);
            }
        }
        // Device info is sent only after every pending handler has returned.
        reporter.sendDeviceInfo(context);
    }

    @Override
    public String transform(String value) {
        // Always returns null, whatever the input.
        return null;
    }
}
