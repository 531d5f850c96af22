/*
 * Stand-in for the localization library's application delegate (akexorcist, not served here).
 * The application keeps one but calls nothing on it.
 */
package com.akexorcist.localizationactivity.core;

import android.app.Application;

public class LocalizationApplicationDelegate {
    public LocalizationApplicationDelegate(Application application) {
    }
}
