package app.coarse;

import android.os.Bundle;
import android.view.View;

import app.ai.blur.SketchFragment;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

/**
 * Hides the action buttons, toolbar and scroll area, then shows the sketch fragment and reports
 * the click under "select_content".
 */
public final class SketchClickListener implements View.OnClickListener
{
    public final CoarseActivity activity;

    public final void onClick(View view)
    {
        final CoarseActivity paramView = activity;
        paramView.editFab.hide();
        paramView.importFab.hide();
        paramView.undoFab.hide();
        paramView.redoFab.hide();
        // This must come before the fragment is built because the fragment takes paramView.bitmap.
        paramView.loadPhotoWithOrientation();
        // 8 is View.GONE, so these views also take no layout space.
        paramView.buttonScroll.setVisibility(8);
        paramView.toolbarContainer.setVisibility(8);
        paramView.showFragment(new SketchFragment(paramView.bitmap, paramView));

        final Bundle bundle = new Bundle();
        bundle.putString("item_id", "Btn AI Sketch");
        bundle.putString("item_name", "Btn AI Sketch");
        bundle.putString("content_type", "onClick");
        paramView.analytics.logEvent("select_content", bundle);
    }

    public SketchClickListener(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
