/*
 * Opens the sketch screen on click. It hides the floating buttons, reloads the photo into
 * activity.bitmap, and hides the button scroll and toolbar. Then it shows a SketchFragment over
 * that bitmap and logs a select_content analytics event tagged Btn AI Sketch.
 */
package app.coarse;

import android.os.Bundle;
import android.view.View;

import app.ai.blur.SketchFragment;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class SketchClickListener implements View.OnClickListener
{
    public final CoarseActivity activity;

    public final void onClick(View view)
    {
        activity.editFab.hide();
        activity.importFab.hide();
        activity.undoFab.hide();
        activity.redoFab.hide();
        // This must come before the fragment is built because the fragment takes activity.bitmap.
        activity.loadPhotoWithOrientation();
        activity.buttonScroll.setVisibility(View.GONE);
        activity.toolbarContainer.setVisibility(View.GONE);
        activity.showFragment(new SketchFragment(activity.bitmap, activity));

        // Logging comes after showFragment, so an exception while showing the fragment leaves no
        // event.
        final Bundle bundle = new Bundle();
        bundle.putString("item_id", "Btn AI Sketch");
        bundle.putString("item_name", "Btn AI Sketch");
        bundle.putString("content_type", "onClick");
        activity.analytics.logEvent("select_content", bundle);
    }

    public SketchClickListener(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
