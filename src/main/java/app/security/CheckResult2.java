/*
 * Copies a name, label and reason, plus the names, signatures and paths of a scan config, into
 * final fields when constructed. The getters do not all return the field their names suggest:
 * getName returns names, getNames returns signatures, getSignatures returns paths and getPaths
 * returns reason.
 */
package app.security;

public class CheckResult2 {

    public final String name;
    public final String[] names;
    public final String label;
    public final String[] signatures;
    public final String[] paths;
    public final String reason;
    public final String firstSignature;

    public CheckResult2(String name, InstallerSource.ScanConfig config, String label, String reason) {
        this.name = name;
        this.names = config.getNames();
        this.label = label;
        this.signatures = config.getSignatures();
        // A null paths array becomes an empty one, but signatures gets no such check, so it must
        // be non-null for the length test below.
        this.paths = config.getPaths() == null ? new String[]{} : config.getPaths();
        this.reason = reason;
        // Null when the signature array has no elements.
        this.firstSignature = this.signatures.length > 0 ? this.signatures[0] : null;
    }

    public String[] getName() {
        return this.names;
    }

    public String[] getNames() {
        return this.signatures;
    }

    public String[] getSignatures() {
        return this.paths;
    }

    public String getPaths() {
        return this.reason;
    }

    public String getLabel() {
        return this.label;
    }

    public String getFirstSignature() {
        return this.firstSignature;
    }

    public String getReason() {
        return this.reason;
    }
}
