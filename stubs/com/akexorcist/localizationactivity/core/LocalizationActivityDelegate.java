/*
 * Stand-in for the localization library's activity delegate (akexorcist, not served here): the
 * activity's locale state and its listeners.
 */
package com.akexorcist.localizationactivity.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationActivityDelegate {
    public final Activity activity;
    public final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    public Locale currentLanguage;
    public boolean isLocalizationChanged;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void sendOnBeforeLocaleChangedEvent() {
        for (OnLocaleChangedListener listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
    }
}
