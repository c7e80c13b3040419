/*
 * Base for checks that store a boolean in the FLAG_CHECK slot of BitStore and notify the callback
 * at its flagLevel; isDetected always returns false.
 */
package app.security;

public abstract class FlagReportingCheck implements Detector {
  public final BitStore settings;
  public final CheckCallback sdk;
  public static final String FLAG_TAG = HexXorCodec.decodeText("5B0DD908E770AA4620C69575490E6575926D");

  public FlagReportingCheck(BitStore settings, CheckCallback sdk) {
    this.settings = settings;
    this.sdk = sdk;
  }

  /**
   * onSuccess always fires first; onFailure follows only when result is false, after the flag has
   * been stored.
   */
  public void report(boolean result) {
    sdk.onSuccess(sdk.getResult().flagLevel());
    this.setFlagValue(result);
    if (!result) {
      sdk.onFailure(sdk.getResult().flagLevel(),
              HexXorCodec.decodeText("5B0DD908E770AA4620C69575490E6575926D"));
    }
  }

  public final void setFlagValue(boolean value) {
    settings.updateFlag(PreferenceKeys.FlagDef.FLAG_CHECK, value);
  }

  @Override
  public boolean isDetected() {
    return false;
  }
}
