/*
 * Stand-in for the localization library's resume check (akexorcist, not served here): when the
 * stored locale differs from the one the activity was built in, the activity is rebuilt; after a
 * rebuild the listeners hear that the change is done.
 */
package localization;

import android.content.Context;
import android.content.Intent;

import com.akexorcist.localizationactivity.ui.BlankDummyActivity;

public class LocaleCheckRunnable implements Runnable {
    private final LocaleDelegate delegate;
    private final Context context;

    public LocaleCheckRunnable(LocaleDelegate delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void run() {
        if (!LocaleStore.getLocale(context).toString().equals(delegate.currentLocale.toString())) {
            delegate.notifyLocaleChanged();
            delegate.localeChanged = true;
            delegate.activity.startActivity(new Intent(delegate.activity, BlankDummyActivity.class));
            delegate.activity.recreate();
        }
        if (delegate.localeChanged) {
            for (LocaleChangeListener listener : delegate.listeners) {
                listener.afterLocaleChanged();
            }
            delegate.localeChanged = false;
        }
    }
}
