package app.coarse;

import android.os.Bundle;

import app.ai.blur.AiCutoutFragment;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

/**
 * This is a Runnable rather than a click listener, so it can be posted. It opens the cut fragment
 * with the path and both item lists.
 */
public final class CutRunnable implements Runnable
{
    public final CoarseActivity activity;

    public final void run()
    {
        final CoarseActivity paramView = activity;
        paramView.editFab.hide();
        paramView.importFab.hide();
        paramView.undoFab.hide();
        paramView.redoFab.hide();
        // 8 is View.GONE.
        paramView.buttonScroll.setVisibility(8);
        paramView.toolbarContainer.setVisibility(8);
        paramView.showFragment(new AiCutoutFragment(paramView.imagePath, paramView, paramView.mixedItems, paramView.recentImages));

        final Bundle bundle = new Bundle();
        bundle.putString("item_id", "Btn AI Cut");
        bundle.putString("item_name", "Btn AI Cut");
        bundle.putString("content_type", "onClick");
        // The click is reported under "select_content".
        paramView.analytics.logEvent("select_content", bundle);
    }

    public CutRunnable(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
