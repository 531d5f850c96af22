package app.coarse;

import android.os.RemoteException;

import ads.common.AdLog;
import ads.sdk.NativeAdLoader;
import ads.sdk.formats.NativeAd;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class AdLoadCallback implements NativeAd.OnLoadedListener {
    public final CoarseActivity activity;

    public AdLoadCallback(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        try {
            activity.nativeAds.add(nativeAd);
            NativeAdLoader adLoader = activity.adLoader;
            boolean loading;
            try {
                // Keeps the RemoteException handler reachable.
                if (false) {
                    throw (RemoteException) null;
                }
                loading = adLoader.delegate.isLoading();
            } catch (RemoteException e) {
                AdLog.warn("Failed to check if ad is loading.", e);
                // If the loading state cannot be read, the ads are shown anyway.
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
