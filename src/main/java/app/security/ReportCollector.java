/*
 * Accumulates report entries in two lists and sends them through EventReporter, either at once
 * with sendNow or queued with enqueue, depending on the status that reaches reportInternal.
 * Subclasses add entries with the add* methods, then call report, reportOnce or reportDefault, and
 * every send path clears both lists afterwards. reportOnce remembers the last batch in lastEntries
 * and drops a batch identical to it. dispatch and dispatchResult record pass/fail and timing in
 * the EventTally taken from the reporter's config.
 */
package app.security;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public abstract class ReportCollector implements Detector {
  public static final String TAG = HexXorCodec.decodeText("5A34E503E276AF5708F699");

  public final EventReporter reporter;

  public final EventTally environment;

  public final IntCallback retryPolicy;

  /**
   * Holds certificates, JSON objects and single pairs; key/label pairs, certificate lists and
   * string lists go to deferredEntries. Both lists are sent together and cleared together.
   */
  public final List<JsonContributor> pending = new ArrayList();
  public final List<JsonContributor> deferredEntries = new ArrayList();
  /**
   * Snapshot of the last batch seen by reportOnce; it is null until the first call, so the first
   * batch is always sent.
   */
  public List<JsonContributor> lastEntries = null;

  public ReportCollector(EventReporter reporter) {
    this.reporter = reporter;
    this.environment = reporter.getConfig();
    this.retryPolicy = new NoopListener();
  }

  /**
   * Measures the action's elapsed time in whole milliseconds and stores it on the result. For
   * example, nanoTime readings of 1,000,000,000 and 1,250,000,000 store 250.
   */
  public CheckResult timeAction(ReportCollector.Action action) {
    long start = System.nanoTime() / 1000000L;
    CheckResult result = action.run();
    long end = System.nanoTime() / 1000000L;
    result.setTimestamp(end - start);
    return result;
  }

  public final void flushAll(String eventName) {
    // Does nothing when both lists are empty, so no empty event is sent.
    if (!this.pending.isEmpty() || !this.deferredEntries.isEmpty()) {
      this.reporter.sendNow(eventName, this.pending, this.deferredEntries);
      this.pending.clear();
      this.deferredEntries.clear();
    }
  }

  public void report(String eventName, Integer status) {
    this.reportOnce(eventName, status, false);
  }

  /**
   * Compares the combined entries with the last batch by size and containsAll, so order does not
   * matter. A repeated batch is discarded by clearing both lists without sending: [A,B] after
   * [B,A] is dropped, while [A,B,C] is sent. The third argument becomes reportInternal's
   * defaultUnset flag.
   */
  public void reportOnce(String eventName, Integer status, boolean isRetryAllowed) {
    int size = this.pending.size() + this.deferredEntries.size();
    List<JsonContributor> currentEntries = new ArrayList(size);
    currentEntries.addAll(this.pending);
    currentEntries.addAll(this.deferredEntries);

    if (this.lastEntries == null) {
      this.lastEntries = currentEntries;
      this.reportInternal(eventName, status, isRetryAllowed);
    } else if (this.lastEntries.size() == currentEntries.size()
            && this.lastEntries.containsAll(currentEntries)) {
      this.pending.clear();
      this.deferredEntries.clear();
    } else {
      this.lastEntries = currentEntries;
      this.reportInternal(eventName, status, isRetryAllowed);
    }
  }

  public void flushDeferred(String eventName) {
    if (!this.pending.isEmpty() || !this.deferredEntries.isEmpty()) {
      // Copies are enqueued because both lists are cleared right after; handing over the live
      // lists would empty the queued data.
      List<JsonContributor> pendingCopy = new ArrayList(this.pending.size());
      pendingCopy.addAll(this.pending);
      List<JsonContributor> deferredCopy = new ArrayList(this.deferredEntries.size());
      deferredCopy.addAll(this.deferredEntries);
      this.reporter.enqueue(eventName, pendingCopy, deferredCopy);
      this.pending.clear();
      this.deferredEntries.clear();
    }
  }

  public void reportDefault(String eventName, Integer status) {
    this.reportInternal(eventName, status, false);
  }

  /**
   * Unless StringMatcher.matches returns true, a null status or a set defaultUnset becomes 3 and
   * the status is passed to retryPolicy. Any status other than 3 then queues the entries through
   * flushDeferred, while status 3, or a match, sends them at once with flushAll. For example,
   * status 1 is queued and null is sent immediately.
   */
  public void reportInternal(String eventName, Integer status, boolean defaultUnset) {
    if (!StringMatcher.matches("713BF503E5", HexXorCodec.decodeText("713BF503E5"))) {
      if (status == null || defaultUnset) {
        status = 3;
      }
      this.retryPolicy.onResult(status);
      if (status != 3) {
        this.flushDeferred(eventName);
        return;
      }
    }
    this.flushAll(eventName);
  }


  public void recordNote(String logTag, String key) {
  }

  public void addKeyValue(String eventName, String label) {
    if (StringMatcher.matches("773FE41FE1", HexXorCodec.decodeText("613FEA0FE760A4"))) {
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5A34E503E276AF5708F699"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("553FE71EF361A40330FC8D645913763A83609779B906B2F0EC726D"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3F7AEF04E07CFB03"));
    }

    this.deferredEntries.add(new KeyValueEntry(eventName, label));
  }

  public void addCertificates(String eventName, List<X509Certificate> certificates) {
    if (StringMatcher.matches("773FE41FE1", HexXorCodec.decodeText("613FEA0FE760A4"))) {
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5A34E503E276AF5708F699"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("553FE71EF361A40330FC8D645913763A83609779B906B2F0EC726D"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3F7AEF04E07CFB03"));
      Objects.toString(certificates);
    }

    this.deferredEntries.add(new CertificateJsonField(eventName, certificates));
  }

  public void addCertificate(String eventName, X509Certificate certificate) {
    if (StringMatcher.matches("773FE41FE1", HexXorCodec.decodeText("613FEA0FE760A4"))) {
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5A34E503E276AF5708F699"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5032E309ED5DA04E21A3DE"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3F7AEF04E07CFB03"));
      certificate.toString();
    }

    this.pending.add(new CertificateEntry(eventName, certificate));
  }

  public void addJson(String eventName, JSONObject json) {
    if (StringMatcher.matches("773FE41FE1", HexXorCodec.decodeText("613FEA0FE760A4"))) {
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5A34E503E276AF5708F699"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5032E309ED5DA04E21A3DE"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3F7AEF04E07CFB03"));
      json.toString();
    }

    this.pending.add(new JsonObjectParam(eventName, json));
  }

  public void addPair(String key, String value) {
    if (StringMatcher.matches("773FE41FE1", HexXorCodec.decodeText("613FEA0FE760A4"))) {
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5A34E503E276AF5708F699"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5032E309ED5DA04E21A3DE"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3F7AEF04E07CFB03"));
    }

    this.pending.add(new KeyValueEntry(key, value));
  }

  public void addList(String eventName, List<String> values) {
    if (StringMatcher.matches("773FE41FE1", HexXorCodec.decodeText("613FEA0FE760A4"))) {
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5A34E503E276AF5708F699"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("553FE71EF361A40330FC8D645913763A83609779B906B2F0EC726D"));
      HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3F7AEF04E07CFB03"));
      Objects.toString(values);
    }

    this.deferredEntries.add(new StringListParam(eventName, values));
  }

  public final void dispatch(String taskName, EventType eventType, Long timestamp) {
    // Forwards to the EventTally taken from the reporter's config at construction.
    this.environment.update(taskName, eventType, timestamp);
  }

  public void dispatchResult(String taskName, CheckResult result) {
    // Any failure in the result records FAILED; only a result with no failures records PASSED.
    EventType eventType = !result.hasAnyFailure() ? EventType.PASSED : EventType.FAILED;
    this.dispatch(taskName, eventType, result.getTimestamp());
  }

  /**
   * The threshold is strict: 3 and above pass, 2 does not, and null counts as below it.
   */
  public boolean isAboveThreshold(Integer status) {
    return status != null && status > 2;
  }

  public interface Action {
    CheckResult run();
  }
}
