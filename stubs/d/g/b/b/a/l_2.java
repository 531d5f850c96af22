/*
 * Stand-in for Google Mobile Ads' legacy InterstitialAd (play-services-ads, not served here; the
 * code names it and its members by their shrunk names). No ad ever loads: loadAd answers
 * onAdFailedToLoad(no fill), isLoaded() stays false and show() shows nothing.
 */
package d.g.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.sdk.AdCallback;

public class l_2 {
    private static final int ERROR_CODE_NO_FILL = 3;
    private AdCallback listener;

    public l_2(Context context) {
    }

    /** setAdUnitId */
    public void d(String adUnitId) {
    }

    /** setAdListener */
    public void c(AdCallback listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void b(e_2 request) {
        final AdCallback callback = listener;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** show */
    public void f() {
    }
}
