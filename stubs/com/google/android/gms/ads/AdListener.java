/*
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads, not served here): the callbacks
 * of one ad. Empty by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
