/*
 * Lazily builds one process-wide object that wires preferences, the installer-source policy and
 * the security config into an IntegrityMonitor. getInstance uses double-checked locking on a
 * volatile field, so later calls return the first instance and ignore their own context and
 * options.
 */
package app.security;

import android.content.Context;

import setup.SdkOptions;

public final class SdkInstance {
  public final PreferenceKeys settings;
  public final IntegrityMonitor sdk;
  public static volatile SdkInstance instance;

  public SdkInstance(Context context, SdkOptions options) {
    ComponentHolder componentHolder = new ComponentHolder(context);
    this.settings = new PreferenceKeys(componentHolder.getFirstComponent());
    InstallerSource source = ConfigProvider.getInstance(options);
    // The policy from the installer source must be obtained before SecurityConfig is built,
    // because it is passed in as an argument.
    SecurityConfig config = SecurityConfig.getInstance(componentHolder, options, context, source.getPolicy());
    this.sdk = new IntegrityMonitor(context, this.settings.getStore(),
        componentHolder.getFirstComponent().getConfig(), config, source);
  }

  public static SdkInstance getInstance(Context context, SdkOptions options) {
    if (instance == null) {
      synchronized (SdkInstance.class) {
        if (instance == null) {
          instance = new SdkInstance(context, options);
        }
      }
    }
    return instance;
  }
}
