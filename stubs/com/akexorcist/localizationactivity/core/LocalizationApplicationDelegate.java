/*
 * Stand-in for the localization library's application delegate (akexorcist, not served here;
 * d.b.a.a.d_2 in the first commit). The application keeps one but calls nothing on it.
 */
package com.akexorcist.localizationactivity.core;

import android.app.Application;

public class LocalizationApplicationDelegate {
    public LocalizationApplicationDelegate(Application application) {
    }
}
