package app.security;

/**
 * Base for reporting checks. It escalates through the callback at the reporting level.
 */
public abstract class SimpleReportingCheck extends ReportCollector {
  public static final String CHECK_NAME = HexXorCodec.decodeText("6023F51EE37E97730A");
  public final CheckCallback source;

  public SimpleReportingCheck(EventReporter reporter, CheckCallback source) {
    super(reporter);
    this.source = source;
  }

  public void reportResult(CheckResult result) {
    source.onSuccess(this.source.getResult().reportingLevel());
    dispatchResult(HexXorCodec.decodeText("6023F51EE37E97730A"), result);
    if (result.hasAnyFailure()) {
      // report() does not pass retry, so status defaults apply and duplicates are filtered by
      // reportOnce.
      report(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6023F51EE37E97730A")),
              this.source.getResult().reportingLevel());
    }
    if (result.isValid()) {
      source.onFailure(source.getResult().reportingLevel(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6023F51EE37E97730A")));
    }
  }
}
