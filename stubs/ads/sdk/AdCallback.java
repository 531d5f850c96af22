/*
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads, not served here; also named
 * d.g.b.b.a.c_2 in the first commit): the callbacks of one ad. Empty by default.
 */
package ads.sdk;

public abstract class AdCallback {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
