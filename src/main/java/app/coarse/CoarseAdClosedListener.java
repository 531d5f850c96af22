package app.coarse;

import ads.sdk.AdCallback;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public class CoarseAdClosedListener extends AdCallback {
    public final CoarseActivity activity;

    public CoarseAdClosedListener(CoarseActivity activity) {
        this.activity = activity;
    }

    /**
     * The image picker opens only after the ad has been dismissed.
     */
    @Override
    public void onAdClosed() {
        this.activity.openImagePicker();
    }
}
