/*
 * Stand-in for the localization library's activity delegate (akexorcist, not served here): the
 * activity's locale state and its listeners.
 */
package localization;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleDelegate {
    public final Activity activity;
    public final List<LocaleChangeListener> listeners = new ArrayList<>();
    public Locale currentLocale;
    public boolean localeChanged;

    public LocaleDelegate(Activity activity) {
        this.activity = activity;
    }

    public void notifyLocaleChanged() {
        for (LocaleChangeListener listener : listeners) {
            listener.onLocaleChanged();
        }
    }
}
