/*
 * Ad listener that opens the activity's image picker when the user closes the ad, so picking
 * continues after the ad.
 */
package app.coarse;

import com.google.android.gms.ads.AdListener;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public class CoarseAdClosedListener extends AdListener {
    public final CoarseActivity activity;

    public CoarseAdClosedListener(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.openImagePicker();
    }
}
