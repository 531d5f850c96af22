/*
 * Shared singleton holding the update flag that UpdateChecker sets, plus the log tag.
 */
package app.utils;

public class UpdateStatus {


    public static final String TAG = "d.h.a.a.c.k";
    public boolean updateAvailable = false;
    public static final UpdateStatus INSTANCE = new UpdateStatus();
}
