/*
 * Collects each loaded native ad into the activity's list. Once the AdLoader reports it is no
 * longer loading, the activity inserts all the collected ads into its menu items as one batch.
 */
package app.coarse;

import android.os.RemoteException;

import ads.common.AdLog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class AdLoadCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final CoarseActivity activity;

    public AdLoadCallback(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        try {
            activity.nativeAds.add(nativeAd);
            AdLoader adLoader = activity.adLoader;
            boolean loading;
            try {
                loading = adLoader.delegate.isLoading();
            } catch (RemoteException e) {
                AdLog.warn("Failed to check if ad is loading.", e);
                // If the loading state cannot be read, loading counts as finished, so the ads
                // received so far still get inserted.
                loading = false;
            }
            if (!loading) {
                activity.insertAdsInMenuItems();
            }
        } catch (Exception e) {
            AdLog.warn("Failed to show native ads.", e);
        }
    }
}
