package app.coarse;

import android.view.View;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class ShowPanelClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public ShowPanelClickListener(CoarseActivity coarseActivity) {
        this.activity = coarseActivity;
    }

    @Override
    public final void onClick(View view) {
        CoarseActivity coarseActivity = this.activity;
        coarseActivity.editFab.hide();
        coarseActivity.importFab.hide();
        coarseActivity.undoFab.hide();
        coarseActivity.redoFab.hide();
        // Shows the sticker list. INVISIBLE (4) hides transparentView but keeps its layout space,
        // unlike GONE (8).
        coarseActivity.stickerRecycler.setVisibility(0);
        coarseActivity.transparentView.setVisibility(4);
    }
}
