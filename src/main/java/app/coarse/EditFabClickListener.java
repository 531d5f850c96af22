package app.coarse;

import android.view.View;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.MainActivity;

/**
 * MainActivity.instance must be set before this runs. The return to MainActivity is either done at
 * once or handed to a ReturnToMainAdListener.
 */
public final class EditFabClickListener implements View.OnClickListener
{
    public final CoarseActivity activity;

    public final void onClick(View view)
    {

        if (MainActivity.instance.adMobInterstitial.isLoaded()) {
            MainActivity.instance.adMobInterstitial.show();
            MainActivity.instance.adMobInterstitial.setAdListener(new ReturnToMainAdListener(activity));
        } else {
            activity.returnToMainActivity();
        }

        // This runs on both branches.
        MainActivity.instance.loadInterstitialAd();
    }

    public EditFabClickListener(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
