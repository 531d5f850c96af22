/*
 * On click, shows the interstitial ad if one is loaded and registers a CoarseAdClosedListener on
 * it. If no ad is loaded, it opens the image picker at once.
 */
package app.coarse;

import android.view.View;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.MainActivity;

public final class ImportFabClickListener implements View.OnClickListener
{
    public final CoarseActivity activity;

    public final void onClick(View view)
    {

        // MainActivity.instance must already be set. The listener is attached after show(), and a
        // new ad load is requested whichever branch ran.
        if (MainActivity.instance.adMobInterstitial.isLoaded()) {
            MainActivity.instance.adMobInterstitial.show();
            MainActivity.instance.adMobInterstitial.setAdListener(new CoarseAdClosedListener(activity));
        } else {
            activity.openImagePicker();
        }

        MainActivity.instance.loadInterstitialAd();
    }

    public ImportFabClickListener(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
