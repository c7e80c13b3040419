/*
 * Reports a CheckResult through ReportCollector and a CheckCallback. reportResult marks the report
 * entry as a success first, then dispatches the result under the report tag. When
 * result.hasAnyFailure() is true it also calls report, and when result.isValid() is true it calls
 * onFailure on the same entry.
 */
package app.security;

public abstract class AbstractReporter extends ReportCollector {
    public static final String REPORT_TAG = HexXorCodec.decodeText("773FF027E977A4");
    public final CheckCallback tracker;

    public AbstractReporter(EventReporter eventReporter, CheckCallback tracker) {
        super(eventReporter);
        this.tracker = tracker;
    }

    public void reportResult(CheckResult result) {
        // Success is recorded before dispatch, so the entry is marked even if dispatchResult
        // throws.
        this.tracker.onSuccess(this.tracker.getResult().getReportEntry());
        this.dispatchResult(HexXorCodec.decodeText("773FF027E977A4"), result);
        if (result.hasAnyFailure()) {
            this.report(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FF027E977A4")), this.tracker.getResult().getReportEntry());
        }

        if (result.isValid()) {
            this.tracker.onFailure(this.tracker.getResult().getReportEntry(), HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("773FF027E977A4")));
        }

    }
}
