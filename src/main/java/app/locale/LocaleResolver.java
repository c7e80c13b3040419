/*
 * Connects Android locale settings to the resolver object. It registers a callback that reads
 * string resources by name, optionally in a given locale, and forwards the configuration's locale
 * list to resolver.b. It also picks the best supported locale from the device preferences.
 * parseLocale turns a tag string into the Locale the callback needs.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import w3.h_2;

public class LocaleResolver {

    private final Context context;
    private final h_2 resolver;

    public LocaleResolver(Context context, h_2 resolver) {
        this.context = context;
        this.resolver = resolver;
        // stringLookup is already assigned at this point, because instance field initializers run
        // before the constructor body.
        this.resolver.c(stringLookup);
    }

    final h_2.b_2 stringLookup = new h_2.b_2() {
        @Override
        public String a(String name, String localeName) {
            Context ctx = context;
            // With a localeName, the string is read through a context built from a copy of the
            // configuration set to that locale; without one, the app context's current locale
            // applies.
            if (localeName != null) {
                Locale locale = parseLocale(localeName);
                Configuration config = new Configuration(context.getResources().getConfiguration());
                config.setLocale(locale);
                ctx = context.createConfigurationContext(config);
            }

            String pkgName = context.getPackageName();
            int id = ctx.getResources().getIdentifier(name, "string", pkgName);

            // getIdentifier returns 0 when no string of that name exists in the package, and that
            // becomes a null result.
            if (id == 0) {
                return null;
            }

            return ctx.getResources().getString(id);
        }
    };

    public static Locale parseLocale(String locale) {
        // Accepts '_' or '-' as separators. A four-letter second part is taken as the script, and
        // the part after it becomes the region only if it has 2 or 3 characters; later parts are
        // dropped. For example, "zh_Hant_TW" gives zh, Hant, TW, and "es-419" gives es with region
        // 419.
        locale = locale.replace('_', '-');
        String[] parts = locale.split("-", -1);

        String language = parts[0];
        String script = "";
        String region = "";

        // Script
        int i = 1;
        if (parts.length > 1 && parts[1].length() == 4) {
            script = parts[1];
            i++;
        }

        // Region
        if (parts.length > i) {
            if (parts[i].length() >= 2 && parts[i].length() <= 3) {
                region = parts[i];
            }
        }

        return new Locale.Builder().setLanguage(language).setScript(script).setRegion(region).build();
    }

    public Locale selectLocale(List<Locale> availableLocales) {
        if (availableLocales == null || availableLocales.isEmpty()) {
            return null;
        }

        List<Locale.LanguageRange> priorityList = new ArrayList<>();
        LocaleList preferredLocales = context.getResources().getConfiguration().getLocales();
        for (int i = 0; i < preferredLocales.size(); i++) {
            Locale locale = preferredLocales.get(i);

            String tag = locale.getLanguage();
            if (!locale.getScript().isEmpty()) {
                tag += "-" + locale.getScript();
            }
            if (!locale.getCountry().isEmpty()) {
                tag += "-" + locale.getCountry();
            }

            // Each preferred locale adds three ranges, most specific first: fr-CA adds "fr-CA",
            // "fr" and "fr-*". Lookup therefore tries them in device preference order, and an
            // empty preference list falls through to the first available locale.
            priorityList.add(new Locale.LanguageRange(tag));
            priorityList.add(new Locale.LanguageRange(locale.getLanguage()));
            priorityList.add(new Locale.LanguageRange(locale.getLanguage() + "-*"));
        }

        // If lookup yields no result use first available
        Locale locale = Locale.lookup(priorityList, availableLocales);
        if (locale != null) {
            return locale;
        }

        return availableLocales.get(0);
    }

    public void updateLocales(Configuration configuration) {
        List<Locale> locales = new ArrayList<>();

        LocaleList systemLocales = configuration.getLocales();
        for (int i = 0; i < systemLocales.size(); i++) {
            locales.add(systemLocales.get(i));
        }

        // Passes the configuration's locales to resolver.b in their original order.
        resolver.b(locales);
    }
}
