/*
 * Ad listener that only logs the error code when an ad fails to load; the activity passed in is
 * not kept.
 */
package app.coarse;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public class CoarseAdFailedListener extends AdListener {
    public CoarseAdFailedListener(CoarseActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i("ads FailedToLoad", String.valueOf(errorCode));
    }
}
