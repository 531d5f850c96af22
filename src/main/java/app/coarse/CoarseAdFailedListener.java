package app.coarse;

import android.util.Log;

import ads.sdk.AdCallback;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public class CoarseAdFailedListener extends AdCallback {
    /**
     * The activity argument is not kept. Load failures are only logged with their code.
     */
    public CoarseAdFailedListener(CoarseActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i("ads FailedToLoad", String.valueOf(errorCode));
    }
}
