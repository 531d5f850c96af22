/*
 * Deferred Done action that hands the fragment's resultBitmap to its host under "key_blur", then
 * triggers back navigation on the editor activity.
 */
package app.ai.blur;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public class BlurDoneRunnable implements Runnable{
    public final AiBlurFragment fragment;
    public BlurDoneRunnable(AiBlurFragment aiBlurFragment) {
         fragment = aiBlurFragment;
    }

    @Override
    public void run() {
        fragment.host.pushEditState(fragment.resultBitmap, "key_blur");
        CoarseActivity.instance.onBackPressed();
    }
}
