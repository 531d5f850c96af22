/*
 * Hides the activity's floating buttons, button scroll and toolbar, then shows an AiCutoutFragment
 * given the image path, the activity, and its mixedItems and recentImages lists. Last, it logs a
 * select_content analytics event tagged Btn AI Cut.
 */
package app.coarse;

import android.os.Bundle;
import android.view.View;

import app.ai.blur.AiCutoutFragment;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class CutRunnable implements Runnable
{
    public final CoarseActivity activity;

    /**
     * Nothing is checked first, so every run builds and shows a new AiCutoutFragment.
     */
    public final void run()
    {
        activity.editFab.hide();
        activity.importFab.hide();
        activity.undoFab.hide();
        activity.redoFab.hide();
        activity.buttonScroll.setVisibility(View.GONE);
        activity.toolbarContainer.setVisibility(View.GONE);
        activity.showFragment(new AiCutoutFragment(activity.imagePath, activity, activity.mixedItems, activity.recentImages));

        final Bundle bundle = new Bundle();
        bundle.putString("item_id", "Btn AI Cut");
        bundle.putString("item_name", "Btn AI Cut");
        bundle.putString("content_type", "onClick");
        activity.analytics.logEvent("select_content", bundle);
    }

    public CutRunnable(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
