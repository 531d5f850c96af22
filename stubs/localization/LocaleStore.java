/*
 * Stand-in for the localization library's language setting (akexorcist, not served here): the
 * chosen locale in shared preferences, English until one is chosen.
 */
package localization;

import android.content.Context;

import java.util.Locale;

public final class LocaleStore {
    private static final String PREFS = "pref_language";
    private static final String KEY = "key_language";

    private LocaleStore() {
    }

    public static Locale getLocale(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY, Locale.ENGLISH.toString());
        String[] parts = stored.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static void setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, locale.toString()).apply();
    }
}
