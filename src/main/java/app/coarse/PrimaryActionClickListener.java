package app.coarse;

import android.view.View;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.MainActivity;

/**
 * MainActivity.instance must be set before this runs. The return to MainActivity is either done at
 * once or handed to a CoarseAdLoadedListener.
 */
public final class PrimaryActionClickListener implements View.OnClickListener
{
    public final CoarseActivity activity;

    public final void onClick(View view)
    {
        final CoarseActivity paramView = activity;

        if (MainActivity.instance.adMobInterstitial.isLoaded()) {
            MainActivity.instance.adMobInterstitial.show();
            MainActivity.instance.adMobInterstitial.setAdListener(new CoarseAdLoadedListener(paramView));
        } else {
            paramView.returnToMainActivity();
        }

        // This runs on both branches.
        MainActivity.instance.loadInterstitialAd();
    }

    public PrimaryActionClickListener(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
