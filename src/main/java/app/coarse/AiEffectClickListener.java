/*
 * Opens the AI effect screen. It hides the four floating buttons, the button scroll and the
 * toolbar, shows an EffectFragment built from the current image path, and logs a select_content
 * analytics event.
 */
package app.coarse;

import android.os.Bundle;
import android.view.View;

import app.ai.blur.EffectFragment;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class AiEffectClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public AiEffectClickListener(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.editFab.hide();
        activity.importFab.hide();
        activity.undoFab.hide();
        activity.redoFab.hide();
        // GONE rather than INVISIBLE, so these views also give up their layout space while the
        // fragment is shown.
        activity.buttonScroll.setVisibility(View.GONE);
        activity.toolbarContainer.setVisibility(View.GONE);
        activity.showFragment(new EffectFragment(activity.imagePath, activity));
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "Btn AI Effect");
        bundle.putString("item_name", "Btn AI Effect");
        bundle.putString("content_type", "onClick");
        activity.analytics.logEvent("select_content", bundle);
    }
}
