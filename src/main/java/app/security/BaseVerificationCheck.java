/*
 * Base for checks that report their outcome to a CheckCallback at the callback result's
 * verificationLevel, persist a pass/fail flag in BitStore, and send collected entries through
 * ReportCollector.
 */
package app.security;

public abstract class BaseVerificationCheck extends ReportCollector {
  public final CheckCallback sdk;
  public final BitStore settings;
  public static final String CHECK_NAME = HexXorCodec.decodeText("773FE41FE1");

  public BaseVerificationCheck(EventReporter reporter,
                                  BitStore settings,
                                  CheckCallback sdk) {
    super(reporter);
    this.settings = settings;
    this.sdk = sdk;
  }

  @Override
  public boolean isDetected() {
    return isAboveThreshold(sdk.getResult().verificationLevel());
  }

  /**
   * The steps run in order: notify success, store the flag, then dispatch the result to the event
   * tally. Collected entries are reported only when a failure occurred, through reportOnce, which
   * drops a batch identical to the last one. onFailure is called separately whenever isValid() is
   * true.
   */
  public void reportResult(CheckResult result) {
    sdk.onSuccess(sdk.getResult().verificationLevel());
    setFlag(result.hasAnyFailure());

    dispatchResult(HexXorCodec.decodeText("773FE41FE1"), result);

    if (result.hasAnyFailure()) {
      reportOnce(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FE41FE1")),
              this.sdk.getResult().verificationLevel(), false);
    }

    if (result.isValid()) {
      sdk.onFailure(sdk.getResult().verificationLevel(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FE41FE1")));
    }
  }

  public final void setFlag(boolean value) {
    settings.updateFlag(PreferenceKeys.FlagDef.VERIFICATION, value);
  }

  public void reportError(String message) {
    super.addPair(message,
            HexXorCodec.decodeText("6728F30F"));
  }
}
