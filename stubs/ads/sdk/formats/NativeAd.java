/*
 * Stand-in for Google Mobile Ads' native ad (play-services-ads, not served here;
 * d.g.b.b.a.u.k_2 in the first commit). No native ad ever loads.
 */
package ads.sdk.formats;

public abstract class NativeAd {
    public interface OnLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
