/*
 * Builds attestation payloads from a client context, device signals and scan paths, and hands them
 * to an EventQueue that ships each one through a native call. A payload either waits in a FIFO
 * list that a background thread drains every five seconds, or goes out at once on the caller's
 * thread. Before sending, the queue reads the current settings state, which decides whether
 * anything is sent and whether a digest of the report goes with it.
 */
package app.security;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class EventReporter {

    public final ReportContext client;
    public final boolean hasToken;
    public final DeviceSignals deviceSignals;
    public final EventQueue queue;
    public final InstallerSource settings;

    public EventReporter(ReportContext client, DeviceSignals deviceSignals, String token, InstallerSource settings, StringTransform transform) {
        this.client = client;
        this.hasToken = token != null;
        this.deviceSignals = deviceSignals;
        this.settings = settings;
        // Each reporter builds its own queue, and each queue starts its own scheduler thread.
        this.queue = new EventQueue(settings, token, transform);
    }

    public EventTally getConfig() {
        return this.client.getConfig();
    }

    public void sendDeviceInfo(Context context) {
        // Accessibility packages are looked up only when settings are enabled; otherwise null goes
        // into the entry.
        Set enabledAccessibilityServices = this.isEnabled() ? AccessibilityServicesEntry.getEnabledAccessibilityPackages(context) : null;
        this.queue.add(new AccessibilityServicesEntry(this.client, this.deviceSignals, this.client.getConfig(), enabledAccessibilityServices, this.settings.getScanConfig().getPaths(), this.hasToken));
    }

    public void sendNow(String s, List certSources, List packageSources) {
        // Calls send directly on the calling thread and skips the pending list, while enqueue
        // waits for the next scheduled flush.
        this.queue.send(new PayloadWithEntries(this.client, this.deviceSignals, s, certSources, packageSources, this.client.getConfig(), this.settings.getScanConfig().getPaths(), this.hasToken));
    }

    public void enqueue(String s, List certSources, List packageSources) {
        this.queue.add(new PayloadWithEntries(this.client, this.deviceSignals, s, certSources, packageSources, this.client.getConfig(), this.settings.getScanConfig().getPaths(), this.hasToken));
    }

    public boolean isEnabled() {
        return this.settings.getSettings().isEnabled();
    }

    public static class EventQueue {

        public final LinkedList<AbstractAttestationPayload> pending = new LinkedList<AbstractAttestationPayload>();
        public final InstallerSource settingsRef;
        public final String token;
        public final StringTransform cipher;

        public EventQueue(InstallerSource settings, String token, StringTransform transform) {
            this.token = token;
            this.cipher = transform;
            this.settingsRef = settings;
            // Drains the queue every five seconds, starting after one second.
            Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(this::flushAll, 1, 5, TimeUnit.SECONDS);
        }

        /**
         * Digests the UTF-8 bytes, Base64-encodes the digest and passes that text through the
         * transform; it returns null when the digest step failed.
         */
        public final String hashString(String s) {
            String digested = this.digestBase64(s.getBytes(StandardCharsets.UTF_8));
            return digested == null ? null : this.cipher.transform(digested);
        }

        public final String digestBase64(byte[] input) {
            if (input == null) {
                return null;
            }
            try {
                MessageDigest digest = MessageDigest.getInstance(HexXorCodec.decodeText(""));
                return Base64.encodeToString(digest.digest(input), Base64.NO_WRAP);
            } catch (Exception error) {
                HexXorCodec.decodeText("");
                HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
                return null;
            }
        }

        /**
         * Synchronized with add so the producer and the scheduler thread never touch the list at
         * once; it removes from the head, so events leave in arrival order.
         */
        public final synchronized AbstractAttestationPayload poll() {
            if (this.pending.isEmpty()) {
                return null;
            }
            return this.pending.remove(0);
        }

        public final synchronized void add(AbstractAttestationPayload event) {
            this.pending.add(event);
        }

        public final void flushAll() {
            do {
                AbstractAttestationPayload event;
                if (this.pending.isEmpty()) {
                    return;
                }
                event = this.poll();
                // The empty check runs outside the lock, so another caller can drain the list
                // before poll; a null result is skipped and the loop checks again.
                if (event == null) continue;
                this.send(event);
            } while (true);
        }

        public final void send(AbstractAttestationPayload event) {
            try {
                InstallerSource.SettingsState state = this.settingsRef.getSettings();
                // A JSONException while building the report drops this event silently, without
                // putting it back on the list.
                String report = event.buildReport().toString();
                if (!HexXorCodec.decodeText("").equals(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")))) {
                    if (state.isActive()) {
                        String hash = null;
                        // Without the signature flag the hash stays null, and callNative receives
                        // null in its place.
                        if (state.hasSignature()) {
                            hash = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("")) + this.hashString(report);
                        }
                        // An unchecked exception thrown from here ends the scheduled flushing,
                        // because scheduleAtFixedRate suppresses later runs once a task throws.
                        NativeCalls.callNative(report, state.getEndpoint(), state.getKey(), hash, this.token);
                    }
                } else {
                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes(""));
                }
            } catch (JSONException e) {
            }
        }

        static {
            // Loads the native library when EventQueue is first initialized, before any queue can
            // reach NativeCalls; a load failure stops the class from initializing.
            System.loadLibrary(HexXorCodec.decodeText(""));
        }
    }
}
