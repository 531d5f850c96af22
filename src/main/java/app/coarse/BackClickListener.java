/*
 * Click listener that makes a view act like the system back button by passing the click to the
 * activity's onBackPressed.
 */
package app.coarse;

import android.view.View;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class BackClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public BackClickListener(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
