/*
 * Exercises LocaleResolver through the h_2 channel, which only stores what it receives.
 * Constructing the resolver sets the channel's string lookup. selectLocale picks one locale from
 * the supported ones for the device configuration, updateLocales forwards a Configuration's
 * locales, and parseLocale splits locale names. Each test reads the lookup and the sent locales
 * straight from the channel's fields.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Configuration;
import android.os.LocaleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

import w3.h_2;

@RunWith(RobolectricTestRunner.class)
public class LocaleResolverTest {

    h_2 channel = new h_2();
    /**
     * Field initializers run for each test instance, so every test gets a fresh channel that
     * already holds the lookup this constructor set.
     */
    LocaleResolver resolver = new LocaleResolver(RuntimeEnvironment.getApplication(), channel);

    @Test
    public void registeredLookupGivesTheAppsStrings() {
        assertEquals("TAMILNILAM", channel.lookup.a("app_name", null));
        assertEquals("TAMILNILAM", channel.lookup.a("app_name", "ta_IN"));
        // An unknown resource name gives null rather than throwing.
        assertNull(channel.lookup.a("no_such_string", null));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void selectsTheBestSupportedLocaleForTheDevice() {
        // The device is en-US, so neither candidate matches exactly; UK shares the language "en"
        // and wins over German.
        assertEquals(Locale.UK, resolver.selectLocale(List.of(Locale.GERMAN, Locale.UK)));
        // When no candidate shares the device's language, the test expects the first candidate,
        // French.
        assertEquals(Locale.FRENCH, resolver.selectLocale(List.of(Locale.FRENCH, Locale.GERMAN)));
        assertNull(resolver.selectLocale(List.of()));
        assertNull(resolver.selectLocale(null));
    }

    @Test
    public void sendsTheConfigurationsLocalesInOrder() {
        Configuration configuration = new Configuration();
        configuration.setLocales(new LocaleList(new Locale("ta", "IN"), Locale.UK));

        resolver.updateLocales(configuration);

        // The channel gets the locales in the Configuration's order, Tamil (India) before UK.
        assertEquals(List.of(new Locale("ta", "IN"), Locale.UK), channel.locales);
    }

    @Test
    public void parsesLanguageScriptAndRegion() {
        Locale chinese = LocaleResolver.parseLocale("zh_Hant_TW");
        // Underscore-separated parts are read as language, script and region, so "zh_Hant_TW"
        // keeps the script "Hant" as well as the region.
        assertEquals(List.of("zh", "Hant", "TW"), List.of(chinese.getLanguage(), chinese.getScript(), chinese.getCountry()));
        assertEquals(Locale.US, LocaleResolver.parseLocale("en-US"));
        assertEquals(Locale.FRENCH, LocaleResolver.parseLocale("fr"));
    }
}
