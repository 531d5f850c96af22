/*
 * Stand-in for the localization library's context utility (akexorcist, not served here): a
 * context whose resources speak the stored locale.
 */
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class LocalizationUtility {
    private LocalizationUtility() {
    }

    public static Context applyLocalizationContext(Context context) {
        Locale locale = LanguageSetting.getLanguage(context);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (locale.equals(configuration.locale)) {
            return context;
        }
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
