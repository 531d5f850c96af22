/* Stand-in for the localization library's locale-change listener (akexorcist, not served here). */
package com.akexorcist.localizationactivity.core;

public interface OnLocaleChangedListener {
    /** Before the activity is rebuilt in the new locale. */
    void onBeforeLocaleChanged();

    /** After the activity came back in the new locale. */
    void onAfterLocaleChanged();
}
