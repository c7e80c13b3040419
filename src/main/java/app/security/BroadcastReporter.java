/*
 * Implements CheckCallback by turning failures into intents. onFailure decides from the level
 * whether to send, and sendBroadcast puts the message into a string extra and hands the intent to
 * the e1.a_2 instance obtained from the context. onSuccess does nothing, and getResult returns the
 * levels object given at construction.
 */
package app.security;

import android.content.Context;
import android.content.Intent;

public class BroadcastReporter implements CheckCallback {
  public static final String ACTION_REPORT = HexXorCodec.decodeText("471BCA39C3509E6A0ADFB1");
  public static final String EXTRA_RESULT = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5A14C025D957807705"));

  public final e1.a_2 reporter;

  public final InstallerSource.Levels listener;

  public BroadcastReporter(Context context, InstallerSource.Levels listener) {
    this.reporter = e1.a_2.b(context);
    this.listener = listener;
  }

  @Override
  public InstallerSource.Levels getResult() {
    return listener;
  }

  @Override
  public void onSuccess(Integer level) {
    // Intentionally empty
  }

  @Override
  public void onFailure(Integer level, String message) {
    if (level == null) {
      sendBroadcast(message);
      return;
    }
    switch (level) {
      case 1:
        sendBroadcast(message);
        break;
      case 0:
        break;
      default:
        HexXorCodec.decodeText("7528E30FD4529273");
        HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4634ED04E964AF0336FC9F7344147E74C07C8B6AB766"));
        break;
    }
  }

  public final void sendBroadcast(String message) {
    Intent intent = new Intent(HexXorCodec.decodeText("471BCA39C3509E6A0ADFB1"));
    intent.putExtra(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("5A14C025D957807705")), message);
    reporter.d(intent);
  }
}
