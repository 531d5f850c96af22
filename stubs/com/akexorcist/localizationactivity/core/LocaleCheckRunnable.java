/*
 * Stand-in for the localization library's resume check (akexorcist, not served here): when the
 * stored locale differs from the one the activity was built in, the activity is rebuilt; after a
 * rebuild the listeners hear that the change is done.
 */
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.Intent;

import com.akexorcist.localizationactivity.ui.BlankDummyActivity;

public class LocaleCheckRunnable implements Runnable {
    private final LocalizationActivityDelegate delegate;
    private final Context context;

    public LocaleCheckRunnable(LocalizationActivityDelegate delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void run() {
        if (!LanguageSetting.getLanguage(context).toString().equals(delegate.currentLanguage.toString())) {
            delegate.sendOnBeforeLocaleChangedEvent();
            delegate.isLocalizationChanged = true;
            delegate.activity.startActivity(new Intent(delegate.activity, BlankDummyActivity.class));
            delegate.activity.recreate();
        }
        if (delegate.isLocalizationChanged) {
            for (OnLocaleChangedListener listener : delegate.listeners) {
                listener.onAfterLocaleChanged();
            }
            delegate.isLocalizationChanged = false;
        }
    }
}
