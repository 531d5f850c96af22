/*
 * Stand-in for the localization library's context utility (akexorcist, not served here): a
 * context whose resources speak the stored locale.
 */
package support.compat;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import localization.LocaleStore;

public final class ContextHelper {
    private ContextHelper() {
    }

    public static final class LocaleUtils {
        private LocaleUtils() {
        }

        public static Context wrap(Context context) {
            Locale locale = LocaleStore.getLocale(context);
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            if (locale.equals(configuration.locale)) {
                return context;
            }
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }
    }
}
