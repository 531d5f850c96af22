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

    public TextFragmentClickListener(CoarseActivity coarseActivity) {
        this.activity = coarseActivity;
    }

    @Override
    public final void onClick(View view) {
        CoarseActivity coarseActivity = this.activity;
        coarseActivity.editFab.hide();
        coarseActivity.importFab.hide();
        coarseActivity.undoFab.hide();
        coarseActivity.redoFab.hide();
        coarseActivity.stickerRecycler.setVisibility(4);
        coarseActivity.transparentView.setVisibility(4);
        // If a visible text fragment is already open, it is popped first and the style frame is
        // hidden, so the old one does not stay on the back stack.
        if (coarseActivity.textStyleFrame.getVisibility() == 0) {
            Fragment fragment = coarseActivity.getSupportFragmentManager().findFragmentByTag("text_fragment");
            if (fragment != null && fragment.isVisible()) {
                Log.d("CoarseActivity", "fragment chcek");
                coarseActivity.getSupportFragmentManager().popBackStackImmediate();
                if (coarseActivity.textStyleFrame.getVisibility() == 0) {
                    coarseActivity.textStyleFrame.setVisibility(4);
                }
            }
        }
        Log.d("CoarseActivity", "IN else block enter ");
        // A new TextEditFragment with empty text is always created, whether or not one was just
        // removed.
        coarseActivity.textFragment = new TextEditFragment(coarseActivity, "", Boolean.TRUE);
        coarseActivity.idFrame.setVisibility(0);
        FragmentManager fragmentStack = coarseActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentStack.beginTransaction();
        // The "text_fragment" tag is what the lookup above searches for. The back-stack entry lets
        // Back remove the fragment.
        fragmentTransaction.replace(R.id.id_frame, coarseActivity.textFragment, "text_fragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
