package app.security;

import android.content.Context;

import java.lang.reflect.Method;

import app.config.ProtectionConfig;

/**
 * Tries to load a specific class and invoke one of its static methods.
 * A successful invocation counts as a detection.
 */
public class HookCheck extends PreferenceToggle {

    public HookCheck(EventReporter reporter, CheckCallback callback) {
        super(reporter, callback);
    }

    @Override
    public void check(Context context) {
        runCheck(context);
    }

    /**
     * Runs the check and hands the resulting CheckResult to the base class.
     *
     * @param context The application context.
     */
    public void runCheck(Context context) {
        super.applyChanges(timeAction(() -> buildResult(context)));
    }

    private CheckResult buildResult(Context context) {
        boolean detected = isHookPresent(context);
        // The first flag carries the inverted detection. The other two are fixed at true, so only
        // the first flag can make hasAnyFailure true.
        return new CheckResult(!detected, true, true);
    }

    /**
     * Loads the target class by name and invokes the target method with the given context.
     *
     * @param context The application context.
     * @return True if the invocation succeeded, false otherwise.
     */
    public final boolean isHookPresent(Context context) {
        try {
            String className = HexXorCodec.decodeText("7035EB44E77BA44220F08A755353657B8C7B97798D3BB6FEFC3A242FA0191D3D702FF403F26AEF4234F0D0445111627F83");
            String methodName = HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("602EE718F2"));

            Class<?> targetClass = Class.forName(className);
            // The method must be public and take exactly (Context, ProtectionConfig), or getMethod
            // throws and the result is false.
            Method m = targetClass.getMethod(methodName, Context.class, ProtectionConfig.class);
            // The null receiver requires a static method, and the config argument is always null.
            m.invoke(null, context, null);
            // The pair is recorded only after the invocation returned without throwing.
            addPair(
                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("722AEF27E367A94C20D79F7D55337E6EAF6A946FA12BB2E9EC2C")),
                    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F"))
            );
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
