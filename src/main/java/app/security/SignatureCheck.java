/*
 * Checks the running app's identity against an allowed list: its package name, its signing
 * certificates, its installer and its source. It records details of each mismatch and reports a
 * three-part result. check and verifyAsync time buildResult through timeAction and pass the
 * outcome to reportResult. buildResult runs the checks in a fixed order, sets two flags along the
 * way and folds the findings into the result. Signatures are compared as Base64 digests of their
 * raw bytes against allowedSigners.getName().
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.memory.ByteWiper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public final class SignatureCheck extends AbstractTokenTask {


    /**
     * Asked once per run for an unexpected installation source.
     */
    public final InstallerSource sourceVerifier;
    /**
     * Supplies both the allowed package names through getNames and the allowed signature digests
     * through getName; every comparison in this class reads it.
     */
    public final CheckResult2 allowedSigners;

    public SignatureCheck(@NonNull EventReporter reporter,
                          @NonNull BitStore store,
                          @NonNull CheckCallback callback,
                          @NonNull CheckResult2 allowedSigners,
                          @NonNull InstallerSource sourceVerifier) {
        super(reporter, store, callback);
        this.allowedSigners = allowedSigners;
        this.sourceVerifier = sourceVerifier;
    }

    public void verifyAsync(@NonNull Context context) {
        super.reportResult(timeAction(() -> buildResult(context)));
    }

    @Override
    public void check(@NonNull Context context) {
        verifyAsync(context);
    }

    private CheckResult buildResult(Context context) {
        setFlagTwo(isDebugSigned(context));
        // getSignatures yields an empty array if the package can't be found, which checkSignatures
        // treats as suspicious.
        boolean isSuspicious = checkSignatures(getSignatures(context));
        setFlagOne(isSuspicious);
        // The non-short-circuit | makes checkPackageName run even when the signatures already
        // failed, so its mismatch is also recorded.
        boolean isTampered = isSuspicious | checkPackageName(context, context.getPackageName());
        // For the same reason all three installer checks always run and each records its own
        // finding; any one returning true makes the second part false.
        boolean isForbiddenInstaller = checkForbiddenInstaller(context) | checkInstalledSignature(context) | checkSourceTag();
        boolean isSuspicious2 = checkSignatureInfo(context);
        // The first two parts are negated so that true means passed; the third is the signing-info
        // verdict taken as is, where true means an allowed signer was found.
        return new CheckResult(!isTampered, !isForbiddenInstaller, isSuspicious2);
    }

    /**
     * Linear scan of the allowed names; an empty name list always fails and records the package
     * name.
     */
    public final boolean checkPackageName(Context context, String packageName) {
        for (String name : allowedSigners.getNames()) {
            if (name.equals(packageName)) {
                return false;
            }
        }
        addPair(HexXorCodec.decodeText("7A34E505F461A44030C99F735B1C767FAE699F7F"), context.getPackageName());
        return true;
    }

    public final boolean checkForbiddenInstaller(Context context) {
        // A non-null return is treated as a finding and recorded, while null means nothing was
        // flagged.
        String installer = NativeBridge2.getSignatureHash(context, allowedSigners.getNames());
        if (installer != null) {
            addPair(HexXorCodec.decodeText("7A34E505F461A44030C99F735B1C767FAE699F7F9C29A7F4FF2D"), installer);
            return true;
        }
        return false;
    }

    public final boolean isDebugSigned(Context context) {
        return false;
    }

    public final boolean checkSourceTag() {
        // A non-null source means the verifier found an unexpected one; it is recorded under a
        // decoded key.
        String installerSource = sourceVerifier.findUnexpectedSource();
        if (installerSource != null) {
            addPair(HexXorCodec.decodeText("603EED23E867A44436F08A6973127C6A92679F73A12DB7"), installerSource);
            return true;
        }
        return false;
    }

    public final boolean checkInstalledSignature(Context context) {
        // Any non-null pair counts as a finding, even when its first element is null; the first
        // element is recorded, cast to String, only when it is non-null.
        Pair result = NativeBridge2.getSignatureCertificate(context,this.allowedSigners.getName());
        if (result != null) {
            if (result.first != null) {
                addPair(HexXorCodec.decodeText("7B3BF523E865A04F2DFDAD795713706E957A975EBB2FB6EEFD062C2FB0410B"), (String) result.first);
            }
            return true;
        }
        return false;
    }

    /**
     * Turns a missing package into a FALSE verdict plus a recorded error, so the exception never
     * reaches buildResult.
     */
    public final Boolean checkSignatureInfo(Context context) {
        String location = HexXorCodec.decodeText("722AF623E867A44436F08A69731574798B4D8068BD3A");
        try {
            return checkSigningInfoApi(context);
        } catch (PackageManager.NameNotFoundException e) {
            addError(location, e.getMessage());
            return Boolean.FALSE;
        }
    }

    public final boolean checkSigningInfoApi(Context context) throws PackageManager.NameNotFoundException {

        String location = HexXorCodec.decodeText("722AF623E867A44436F08A69731574798B4D8068BD3A");
        // GET_SIGNING_CERTIFICATES is the flag that fills signingInfo, which the rest of the
        // method reads.
        PackageInfo pkgInfo = getPackageInfo(context,PackageManager.GET_SIGNING_CERTIFICATES);
        SigningInfo signingInfo = pkgInfo.signingInfo;


         // There are two policies: with multiple signers every current signer must be allowed,
         // while with one signer a match anywhere in its certificate history is enough.
         if (signingInfo.hasMultipleSigners()) {
             Signature[] signers = signingInfo.getApkContentsSigners();
             // An empty signer list is recorded as an error and fails here, rather than passing
             // allSignersAllowed, which returns true for an empty list.
             if (signers == null || signers.length == 0) {
                 addError(location, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4634E708EA76E1572BB98C75440F787F966DD277A724A7F4F924287BAA5E09367628F544")));

                 return false;
             }

             try {
                 List<String> hashes = toSignatureHashes(signers);

                 // Example: digests [A, B] with allowed [A] fail, because B has no match.
                 if (allSignersAllowed(hashes)) {
                     return true;
                 } else {
                     // On failure both the digest list and the parsed certificates are recorded.
                     reportSignatures(signers, hashes);
                     return false;
                 }
             } catch (ApiException e) {
                 addError(location, e.getMessage());
                 return false;
             }

         } else {
             // A single signer, whose rotation history getSigningCertificateHistory holds.
             Signature[] certificates = signingInfo.getSigningCertificateHistory();
             if (certificates == null || certificates.length == 0) {
                 addError(location, HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4634E708EA76E1572BB98C75440F787F966DD279B73AA7F4EF212E3AAD524E307A29F205F46AEF")));

                 return false;
             }

             try {
                 List<String> hashes = toSignatureHashes(certificates);

                 // Example: a history [old, new] with allowed [old] passes, since one match is
                 // enough.
                 if (anySignerAllowed(hashes)) {
                     return true;
                 } else {
                     reportSignatures(certificates, hashes);
                     return false;
                 }
             } catch (ApiException e) {
                 addError(location, e.getMessage());
                 return false;
             }
         }
    }

    /**
     * A failed package lookup becomes an empty array, which checkSignatures counts as tampering.
     */
    public final Signature[] getSignatures(Context context) {
        try {
            return fetchSignatures(context);
        } catch (PackageManager.NameNotFoundException e) {
            return new Signature[0];
        }
    }

    public final Signature[] fetchSignatures(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        return info.signatures;
    }

    public final boolean checkSignatures(Signature[] signatures) {

        String location =  HexXorCodec.decodeText("722AF623E867A44436F08A69731574798B4D8068BD3A");

        // There are three outcomes: no signature fails, more than one signature fails, and a
        // single signature passes only if its digest is allowed.
        if (signatures.length == 0) {
            addPair(location,    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("4634E708EA76E1572BB98C75440F787F966DD269BB2FBDFCFD3D3F3EF7")));

            return true;
        }

        // More than one legacy signature fails without comparing any digest.
        if (signatures.length > 1) {
            addPair(HexXorCodec.decodeText("7B3BF527F37FB54A34F59B43591A7F7B947D807FA1"),    HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("6728F30F")));

            return true;
        }

        if (isSignatureAllowed(signatures[0])) {
            return false;
        }

        // When the single signature isn't allowed, its digest and parsed certificate are recorded.
        // If either step throws, the exception's message is recorded instead, and the method still
        // reports tampering.
        try {
            addPair(HexXorCodec.decodeText("7B3BF523E865A04F2DFDAD795713706E957A975EBB2FB6EEFD"), hashSignature(signatures[0]));
            addCertificate(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("703FF41EEF75A84025ED9B595E1B7E")),  toX509Certificate(signatures[0]));
        } catch (Exception e) {
            addPair(location,e.getMessage());
        }

        return true;
    }

    public final boolean isSignatureAllowed(Signature signature) {

        // A digest failure is recorded and counts as not allowed, so the caller treats it as a
        // mismatch.
        try {
            return  matchesAllowed(signature);
        } catch (ApiException e) {
            addPair(HexXorCodec.decodeText("722AF623E867A44436F08A69731574798B4D8068BD3A"),e.getMessage());
        }
        return false;
    }

    public final PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {

        String pkgName = context.getPackageName();
        // Always looks up the app's own package, never another one.
        return  context.getPackageManager().getPackageInfo(pkgName,flags);
    }

    public final List<String> toSignatureHashes(Signature[] signatures) throws ApiException {
        // Keeps the input order, so the digest list and the certificate list built in
        // reportSignatures line up by index.
        List<String> hashes = new ArrayList<>();
        for (Signature sig : signatures) {
            hashes.add(hashSignature(sig));
        }
        return hashes;
    }



    public final boolean matchesAllowed(Signature sig) throws ApiException {
        // Compares Base64 digest strings exactly; any difference in case or padding counts as a
        // mismatch.
        String actual = hashSignature(sig);
        String[] allowed = allowedSigners.getName();
        for (String expected : allowed) {
            if (expected.equals(actual)) {
                return true;
            }
        }
        return false;
    }

    public final String hashSignature(Signature sig) throws ApiException {
        byte[] sigBytes = sig.toByteArray();
        // Digest of the raw signature bytes, encoded without line breaks so the string carries no
        // newline.
        byte[] hashBytes = digest(sigBytes);
        String hash =  Base64.encodeToString(hashBytes, Base64.NO_WRAP);
        // The digest bytes are wiped once they have been encoded into the string.
        ByteWiper.wipe(hashBytes);
        return hash;
    }

    /**
     * The algorithm name is decoded on each call; an unavailable algorithm becomes an ApiException
     * with a fixed code, which callers turn into a recorded error.
     */
    public static byte[] digest(byte[] input) throws ApiException {
        try {
            MessageDigest digest = MessageDigest.getInstance(HexXorCodec.decodeText("4012C747B426F7"));
            return digest.digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new ApiException(-8884,HexXorCodec.decodeText("5628F405F433B64B2DF59B30581C62728966953AB629A7FCA7"),e);
        }
    }

    /**
     * Returns true for an empty list, which is why callers reject empty signer arrays first.
     */
    public final boolean allSignersAllowed(List<String> hashes) {
        for (String hash : hashes ) {
            boolean ok = false;
            for (String expected : allowedSigners.getName()) {
                if (hash.equals(expected)) {
                    ok = true;
                    break;
                }
            }
            if (!ok) return false;
        }
        return true;
    }

    /**
     * Returns false for an empty list; the first digest that matches any allowed value ends the
     * search.
     */
    public final boolean anySignerAllowed(List<String> hashes) {
        for (String hash : hashes) {
            for (String expected : allowedSigners.getName()) {
                if (hash.equals(expected)) return true;
            }
        }
        return false;
    }

    public final void reportSignatures(Signature[] signers, List<String> hashes) {
        String location =  HexXorCodec.decodeText("722AF623E867A44436F08A69731574798B4D8068BD3A");
        try {
            // The digest list is added before any certificate is parsed, so it is still recorded
            // if parsing fails.
            addList(HexXorCodec.decodeText("7A34F00BEA7AA5702DFE90714408637FA461957FA13C9FF4FA3C"), hashes);

            List<X509Certificate> certResult = new ArrayList<>();
            for (Signature sig : signers) {
                X509Certificate cert = toX509Certificate(sig);
                certResult.add(cert);
            }
            addCertificates(HexXorCodec.xorWithKey(HexXorCodec.hexToBytes("7A34F00BEA7AA56021EB8A795614727B946DBB74B4279FF4FA3C")), certResult);
        } catch (Exception e) {
            addError(location, e.getMessage());
        }
    }

    /**
     * Parses the raw signature bytes as a single certificate; a parse failure propagates as
     * CertificateException to the caller's catch.
     */
    public static X509Certificate toX509Certificate(Signature signature) throws java.security.cert.CertificateException {

        CertificateFactory certFactory = CertificateFactory.getInstance(HexXorCodec.decodeText("4B6FB653"));
        InputStream in = new ByteArrayInputStream(signature.toByteArray());
        return (X509Certificate) certFactory.generateCertificate(in);
    }
}
