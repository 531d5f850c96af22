/*
 * Hides the four floating buttons and shows the sticker list. The transparent view is set to
 * INVISIBLE, so it keeps its layout space.
 */
package app.coarse;

import android.view.View;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class ShowPanelClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public ShowPanelClickListener(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.editFab.hide();
        activity.importFab.hide();
        activity.undoFab.hide();
        activity.redoFab.hide();
        activity.stickerRecycler.setVisibility(View.VISIBLE);
        activity.transparentView.setVisibility(View.INVISIBLE);
    }
}
