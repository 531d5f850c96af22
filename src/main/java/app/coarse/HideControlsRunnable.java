package app.coarse;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

import app.ai.blur.ImageSelectFragment;

public final class HideControlsRunnable implements Runnable {
    public final CoarseActivity activity;

    public HideControlsRunnable(CoarseActivity coarseActivity) {
        this.activity = coarseActivity;
    }

    @Override
    public final void run() {
        // Unlike the click listeners, this leaves importFab visible and hides the other controls
        // before showing the image select fragment.
        CoarseActivity coarseActivity = this.activity;
        coarseActivity.editFab.hide();
        coarseActivity.undoFab.hide();
        coarseActivity.redoFab.hide();
        coarseActivity.buttonScroll.setVisibility(8);
        coarseActivity.toolbarContainer.setVisibility(8);
        coarseActivity.showFragment(new ImageSelectFragment());
    }
}
