/*
 * Opens the filters screen on click. It hides the floating buttons, reloads the photo into
 * activity.bitmap, and hides the button scroll and toolbar. Then it shows a FiltersFragment over
 * that bitmap and logs a select_content analytics event tagged Btn Filters 1.
 */
package app.coarse;

import android.os.Bundle;
import android.view.View;

import app.ai.blur.FiltersFragment;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class FiltersClickListener implements View.OnClickListener
{
    public final CoarseActivity activity;

    public final void onClick(View view)
    {
        activity.editFab.hide();
        activity.importFab.hide();
        activity.undoFab.hide();
        activity.redoFab.hide();
        // This runs before the fragment is constructed because the fragment takes
        // activity.bitmap.
        activity.loadPhotoWithOrientation();
        activity.buttonScroll.setVisibility(View.GONE);
        activity.toolbarContainer.setVisibility(View.GONE);
        activity.showFragment(new FiltersFragment(activity.bitmap, activity));

        // The event is built after showFragment, so an exception while showing the fragment means
        // nothing is logged.
        final Bundle bundle = new Bundle();
        bundle.putString("item_id", "Btn Filters 1");
        bundle.putString("item_name", "Btn Filters 1");
        bundle.putString("content_type", "onClick");
        activity.analytics.logEvent("select_content", bundle);
    }

    public FiltersClickListener(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
