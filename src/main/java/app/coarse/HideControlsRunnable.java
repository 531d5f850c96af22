/*
 * Hides the edit, undo and redo buttons, the button scroll and the toolbar, then shows an
 * ImageSelectFragment. Unlike the click listeners, it leaves the import button as it is.
 */
package app.coarse;

import android.view.View;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

import app.ai.blur.ImageSelectFragment;

public final class HideControlsRunnable implements Runnable {
    public final CoarseActivity activity;

    public HideControlsRunnable(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.editFab.hide();
        activity.undoFab.hide();
        activity.redoFab.hide();
        activity.buttonScroll.setVisibility(View.GONE);
        activity.toolbarContainer.setVisibility(View.GONE);
        activity.showFragment(new ImageSelectFragment());
    }
}
