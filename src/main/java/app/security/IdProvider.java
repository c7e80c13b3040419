/*
 * Lazily creates one shared provider that asks an ad client for an info object and a token. Each
 * arrives in a callback that stores it and counts down a latch of two. The getters read alias and
 * transform from the info and return the token, waiting on the latch while their field is still
 * null. If client setup throws, the constructor drains the latch so the getters stop waiting.
 * toString joins all three values, using a fixed fallback for each null one.
 */
package app.security;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdProvider implements IdSource {

    /**
     * The Holder instance is both the factory callers use and the monitor that guards creation.
     */
    public static final Holder lock = new Holder();

    /**
     * volatile, so the unlocked null test in Holder sees a fully built provider once another
     * thread has published it.
     */
    public static volatile IdProvider instance;

    /**
     * Counts the two callbacks; it reaches zero after both have run, or at once in the failure
     * path.
     */
    public final CountDownLatch ready = new CountDownLatch(2);

    public String token;
    public d2.AdInfo info;

    public IdProvider(Context context) {

        try {

            d2.AdClient client =
                    d2.AdClientFactory.create(context);

            client.requestInfo(
                    d2.AdClient.AdInfoType.V3,
                    new IdInfoCallback()
            );

            d2.AdClient.requestToken(
                    client,
                    d2.AdClient.AdInfoType.V3,
                    null,
                    null,
                    new TokenCallback(),
                    6,
                    null
            );

        } catch (Exception ignored) {

            HexXorCodec.decodeText("573FF003E576884721F78A795614746893");

            HexXorCodec.decodeText("4634E708EA76E1572BB99975445D77738E6F9768A23ABAF3FD2D3F7BB0591D2C7234E50FA8");

            // release every waiter so the getters do not block
            long count = ready.getCount();
            // Counts down count + 1 times, and extra calls at zero do nothing. With count 2, three
            // calls run and the latch is zero after the second.
            for (long i = 0; i <= count; i++) {
                ready.countDown();
            }
        }
    }

    public static final void setInfo(IdProvider provider, d2.AdInfo adInfo) {
        provider.info = adInfo;
    }

    public static final void setToken(IdProvider provider, String value) {
        provider.token = value;
    }

    public static final IdProvider getInstance() {
        return instance;
    }

    @Override
    public String getAlias() {

        try {

            // await has no timeout and waits for both callbacks, not only the info one, so a token
            // that has not arrived delays this getter too.
            if (info == null) {
                ready.await();
            }

            d2.AdInfo current = info;

            // Still null when setup failed and the latch was drained.
            return current != null ?
                    current.getAlias() :
                    null;

        } catch (Throwable thrown) {
            // Rethrows whatever was caught, InterruptedException included, without wrapping or
            // declaring it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getAlgorithm() {

        try {

            // Skips waiting once the token is set, even if the info callback has not run yet.
            if (token == null) {
                ready.await();
            }

            return token;

        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getTransform() {

        try {

            if (info == null) {
                ready.await();
            }

            d2.AdInfo current = info;

            return current != null ?
                    current.getTransform() :
                    null;

        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {

        // Each getter runs twice here, once for the null test and once for the value, so each call
        // may wait on the latch.
        String description =
                new StringBuilder()

                        .append(HexXorCodec.decodeText("313EE31CEF70A46A20BBC46B3A5D313AC028D238B326B7EFE6212912BD15547A"))

                        .append(getAlias() == null ? HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3E")) : getAlias())

                        .append(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("31768C4AA633E10364BB93755414705E9265D020F0")))

                        .append(getTransform() == null ? HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3E")) : getTransform())

                        .append(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("31768C4AA633E10364BB98795E1A7468907A9B74A61EE0BFB36A")))

                        .append(getAlgorithm() == null ? HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3E")) : getAlgorithm())

                        .append(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("3150")))

                        .toString();

        Intrinsics.checkNotNullExpressionValue(description, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("712FEF06E276B30D30F6AD6442147F7DC821")));

        return description;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Holder {

        public final IdProvider getInstance(Context context) {

            Intrinsics.checkNotNullParameter(context, HexXorCodec.decodeText("7035E81EE36BB5"));

            // The null test runs before the lock is taken, and again under it.
            if (IdProvider.getInstance() == null) {

                synchronized (lock) {

                    // The second test under the lock keeps two racing threads from each building a
                    // provider.
                    if (instance == null) instance = new IdProvider(context);
                }
            }

            IdProvider res = instance;

            Intrinsics.checkNotNull(res);

            return res;
        }
    }

    private final class IdInfoCallback extends Lambda
            implements Function1 {

        public IdInfoCallback() {
            super(1);
        }

        public final void accept(d2.AdInfo adInfo) {

            Intrinsics.checkNotNullParameter(
                    adInfo,
                    HexXorCodec.decodeText("613FF51FEA67")
            );

            // A null argument throws at the check above, before countDown, so in that case this
            // callback leaves the latch one count higher.
            IdProvider.setInfo(IdProvider.this, adInfo);

            // The field is written before the count goes down, so a getter released by await sees
            // the stored value.
            IdProvider.this.ready.countDown();
        }

        @Override
        public Object invoke(Object p1) {

            // Adapts the untyped Function1 call to accept; an argument that is not an AdInfo fails
            // the cast with ClassCastException.
            accept((d2.AdInfo) p1);

            return Unit.INSTANCE;
        }
    }

    private final class TokenCallback extends Lambda
            implements Function1 {

        public TokenCallback() {
            super(1);
        }

        public final void accept(String value) {

            Intrinsics.checkNotNullParameter(
                    value,
                    HexXorCodec.decodeText("613FF51FEA67")
            );

            IdProvider.setToken(IdProvider.this, value);

            IdProvider.this.ready.countDown();
        }

        @Override
        public Object invoke(Object p1) {

            accept((String) p1);

            return Unit.INSTANCE;
        }
    }
}
