/*
 * Stand-in for Google Mobile Ads' native ad (play-services-ads, not served here). No native ad
 * ever loads.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
