/*
 * Holds the identifiers, the storage object, the platform and the settings that reports read, and
 * builds one shared instance lazily. getInstance collects an install id and an app id from the
 * ComponentHolder, a UUID, an IdProvider, the app version and the installer. It stores them in
 * final fields, which the ReportContext getters return unchanged. Because of this, the values seen
 * by the first caller stay fixed for the life of the process.
 */
package app.security;

import android.content.Context;

import app.config.ProtectionConfig;

public class SecurityConfig implements ReportContext {

    public final String packageName;
    public final String appId;
    public final String deviceId;
    public final CheckResult2 storage;
    public final String platform;
    public final KeyAliasProvider settings;
    public final EventTally reportCache;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile SecurityConfig INSTANCE;

    public SecurityConfig(String packageName, String appId, String deviceId, CheckResult2 storage, String platform, KeyAliasProvider settings) {
        this.packageName = packageName;
        this.appId = appId;
        this.deviceId = deviceId;
        this.storage = storage;
        this.platform = platform;
        this.settings = settings;
        // Each instance gets its own new EventTally, which getReportCache returns.
        this.reportCache = new EventTally();
    }

    public static SecurityConfig getInstance(
            ComponentHolder attached,
            ProtectionConfig secureAttached,
            Context context,
            InstallerSource.ScanConfig scanConfig) {

        // Only the first call reads the arguments; later calls return the cached instance and
        // ignore theirs, even a different context or scan config.
        if (INSTANCE == null) {
            synchronized (SecurityConfig.class) {
                if (INSTANCE == null) {
                    String uuid = UuidProvider.getUuid();
                    IdProvider idProvider = IdProvider.Companion.getInstance(context);

                    String appVersion = ReportContext.getAppVersion(context);
                    String installer = ReportContext.getInstaller(context);
                    CheckResult2 storage = new CheckResult2(
                            context.getPackageName(),
                            scanConfig,
                            appVersion,
                            installer
                    );

                    // The first component's install id becomes packageName, so getPackageName
                    // returns that id, not the context's package name; the IdProvider is stored as
                    // settings.
                    DeviceIdStore idStore = attached.getFirstComponent();

                    INSTANCE = new SecurityConfig(
                            idStore.installId,
                            attached.getSecondComponent().getAppId(),
                            uuid,
                            storage,
                            secureAttached.getPlatform(),
                            idProvider
                    );
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public EventTally getReportCache() {
        return reportCache;
    }

    @Override
    public CheckResult2 getStorage() {
        return storage;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public KeyAliasProvider getSettings() {
        return settings;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
