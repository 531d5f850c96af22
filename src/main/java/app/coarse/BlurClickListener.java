/*
 * Handles a click by hiding the activity's four floating buttons, its button scroll and its
 * toolbar container, then shows an AiBlurFragment built from the activity's imagePath. Last, it
 * logs a select_content analytics event.
 */
package app.coarse;

import android.os.Bundle;
import android.view.View;

import app.ai.blur.AiBlurFragment;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class BlurClickListener implements View.OnClickListener
{
    public final CoarseActivity activity;

    public final void onClick(View view)
    {
        activity.editFab.hide();
        activity.importFab.hide();
        activity.undoFab.hide();
        activity.redoFab.hide();
        activity.buttonScroll.setVisibility(View.GONE);
        activity.toolbarContainer.setVisibility(View.GONE);
        activity.showFragment(new AiBlurFragment(activity.imagePath, activity));

        // The event names the button under both item_id and item_name. It is logged only after
        // showFragment returns.
        final Bundle bundle = new Bundle();
        bundle.putString("item_id", "Btn AI Blur");
        bundle.putString("item_name", "Btn AI Blur");
        bundle.putString("content_type", "onClick");
        activity.analytics.logEvent("select_content", bundle);
    }

    public BlurClickListener(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
