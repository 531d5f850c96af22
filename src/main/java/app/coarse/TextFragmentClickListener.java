/*
 * Opens a fresh text editor. It hides the floating buttons, the sticker list and the transparent
 * view, and closes any text fragment already showing. It then puts a new TextEditFragment into
 * id_frame under the tag text_fragment and adds it to the back stack.
 */
package app.coarse;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ai.blur.TextEditFragment;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class TextFragmentClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public TextFragmentClickListener(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.editFab.hide();
        activity.importFab.hide();
        activity.undoFab.hide();
        activity.redoFab.hide();
        activity.stickerRecycler.setVisibility(View.INVISIBLE);
        activity.transparentView.setVisibility(View.INVISIBLE);
        // A visible text_fragment is popped at once, so the replace below does not add a second
        // editor on top of it; the style frame is hidden along with it.
        if (activity.textStyleFrame.getVisibility() == View.VISIBLE) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("text_fragment");
            if (fragment != null && fragment.isVisible()) {
                Log.d("CoarseActivity", "fragment chcek");
                activity.getSupportFragmentManager().popBackStackImmediate();
                if (activity.textStyleFrame.getVisibility() == View.VISIBLE) {
                    activity.textStyleFrame.setVisibility(View.INVISIBLE);
                }
            }
        }
        Log.d("CoarseActivity", "IN else block enter ");
        // Every click creates a new editor with empty text and TRUE, and it replaces any earlier
        // reference in activity.textFragment.
        activity.textFragment = new TextEditFragment(activity, "", Boolean.TRUE);
        activity.idFrame.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.id_frame, activity.textFragment, "text_fragment");
        // Because it is on the back stack, a back press or the pop above on the next click can
        // remove this editor.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
