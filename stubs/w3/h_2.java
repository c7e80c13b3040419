package w3;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the host engine's localization channel, which no registry here serves. It only
 * keeps what LocaleResolver hands it, where a caller can read it: the registered string lookup
 * and the last locales sent.
 */
public class h_2 {

    public b_2 lookup;
    public List<Locale> locales;

    /** Registers the lookup that the host asks for localized strings. */
    public void c(b_2 lookup) {
        this.lookup = lookup;
    }

    /** Sends the device's locales to the host, in preference order. */
    public void b(List<Locale> locales) {
        this.locales = locales;
    }

    /** Gives the string resource with this name, localized when localeName is not null. */
    public interface b_2 {
        String a(String name, String localeName);
    }
}
