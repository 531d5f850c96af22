package app.coarse;

import android.os.Bundle;
import android.view.View;

import app.ai.blur.AiBackgroundFragment;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class BackgroundClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public BackgroundClickListener(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Hides the floating buttons and toolbar before showing the AI background fragment. The fragment
        // receives the image path, the cut data and the recent image list.
        activity.editFab.hide();
        activity.importFab.hide();
        activity.undoFab.hide();
        activity.redoFab.hide();
        activity.buttonScroll.setVisibility(View.GONE);
        activity.toolbarContainer.setVisibility(View.GONE);
        activity.showFragment(new AiBackgroundFragment(activity.imagePath, activity, activity.mixedItems, activity.recentImages));
        Bundle bundle = new Bundle();
        // The same label fills both item_id and item_name in the select_content event.
        bundle.putString("item_id", "Btn AI Blur");
        bundle.putString("item_name", "Btn AI Blur");
        bundle.putString("content_type", "onClick");
        activity.analytics.logEvent("select_content", bundle);
    }
}
