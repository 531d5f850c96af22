package app.coarse;

import com.google.android.gms.ads.AdListener;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public class ReturnToMainAdListener extends AdListener {
    public final CoarseActivity activity;

    public ReturnToMainAdListener(CoarseActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the ad closes, not when it loads, and returns to the main activity.
     */
    @Override
    public void onAdClosed() {
        this.activity.returnToMainActivity();
    }
}
