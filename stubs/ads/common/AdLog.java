/* Stand-in for Google Mobile Ads' internal logger (play-services-ads, not served here). */
package ads.common;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
