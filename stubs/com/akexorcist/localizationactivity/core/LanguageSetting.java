/*
 * Stand-in for the localization library's language setting (akexorcist, not served here): the
 * chosen locale in shared preferences, English until one is chosen.
 */
package com.akexorcist.localizationactivity.core;

import android.content.Context;

import java.util.Locale;

public final class LanguageSetting {
    private static final String PREFS = "pref_language";
    private static final String KEY = "key_language";

    private LanguageSetting() {
    }

    public static Locale getLanguage(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY, Locale.ENGLISH.toString());
        String[] parts = stored.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static void setLanguage(Context context, Locale locale) {
        Locale.setDefault(locale);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, locale.toString()).apply();
    }
}
