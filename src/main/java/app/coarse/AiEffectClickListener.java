package app.coarse;

import android.os.Bundle;
import android.view.View;

import app.ai.blur.EffectFragment;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class AiEffectClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public AiEffectClickListener(CoarseActivity coarseActivity) {
        this.activity = coarseActivity;
    }

    @Override
    public final void onClick(View view) {
        // Hides the floating buttons and toolbar before showing the effect fragment for the
        // current image path.
        CoarseActivity coarseActivity = this.activity;
        coarseActivity.editFab.hide();
        coarseActivity.importFab.hide();
        coarseActivity.undoFab.hide();
        coarseActivity.redoFab.hide();
        coarseActivity.buttonScroll.setVisibility(8);
        coarseActivity.toolbarContainer.setVisibility(8);
        coarseActivity.showFragment(new EffectFragment(coarseActivity.imagePath, coarseActivity));
        Bundle bundle = new Bundle();
        // Logged as select_content, with the same label in item_id and item_name.
        bundle.putString("item_id", "Btn AI Effect");
        bundle.putString("item_name", "Btn AI Effect");
        bundle.putString("content_type", "onClick");
        coarseActivity.analytics.logEvent("select_content", bundle);
    }
}
