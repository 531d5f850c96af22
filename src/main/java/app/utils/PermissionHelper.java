/*
 * Holds the context and the BooleanPrefs that the permission listeners write through; the granted
 * argument is not kept.
 */
package app.utils;

import android.content.Context;

public class PermissionHelper {

    public Context context;

    public BooleanPrefs preferences;

    public PermissionHelper(Context context, BooleanPrefs preferences, boolean granted) {
        this.context = context;
        this.preferences = preferences;
    }

}
