/*
 * Makes the photo view visible at once, then posts a CutRunnable on the main looper to run 200 ms
 * later, on a later pass of the main thread rather than inside this click.
 */
package app.coarse;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class DelayedShowClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public DelayedShowClickListener(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.photoView.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new CutRunnable(activity), 200);
    }
}
