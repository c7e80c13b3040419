/*
 * Base for checks that report to a CheckCallback at its reportingLevel. It notifies success,
 * records pass or fail in the tally, reports collected entries when any failure occurred, and
 * calls onFailure when isValid holds.
 */
package app.security;

public abstract class SimpleReportingCheck extends ReportCollector {
  public static final String CHECK_NAME = HexXorCodec.decodeText("6023F51EE37E97730A");
  public final CheckCallback callback;

  public SimpleReportingCheck(EventReporter reporter, CheckCallback callback) {
    super(reporter);
    this.callback = callback;
  }

  public void reportResult(CheckResult result) {
    callback.onSuccess(this.callback.getResult().reportingLevel());
    dispatchResult(HexXorCodec.decodeText("6023F51EE37E97730A"), result);
    if (result.hasAnyFailure()) {
      // report goes through reportOnce with the retry flag false, so a batch identical to the last
      // one is still dropped.
      report(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6023F51EE37E97730A")),
              this.callback.getResult().reportingLevel());
    }
    if (result.isValid()) {
      callback.onFailure(callback.getResult().reportingLevel(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6023F51EE37E97730A")));
    }
  }
}
