/* Stand-in for the localization library's locale-change listener (akexorcist, not served here). */
package localization;

public interface LocaleChangeListener {
    /** Before the activity is rebuilt in the new locale. */
    void onLocaleChanged();

    /** After the activity came back in the new locale. */
    void afterLocaleChanged();
}
