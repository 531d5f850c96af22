/*
 * Writes boolean flags into the app's default shared preferences; setBoolean uses apply, which
 * updates memory at once and saves to disk in the background.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BooleanPrefs {

    public SharedPreferences prefs;

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key,value).apply();
    }

    public BooleanPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

}
