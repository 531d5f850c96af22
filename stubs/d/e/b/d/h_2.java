/*
 * Stand-in for Google Mobile Ads' MobileAds.initialize (play-services-ads, not served here; the
 * code calls it by its shrunk name G). Nothing is started: the listener hears that start-up is done.
 */
package d.e.b.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.g.b.b.a.x.b_2;
import d.g.b.b.a.x.c_2;

public final class h_2 {
    private h_2() {
    }

    public static void G(Context context, final c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }
}
