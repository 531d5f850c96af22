package app.ai.blur;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

/**
 * Reads resultBitmap when it runs, not when it is posted.
 */
public class CropResultRunnable implements Runnable {
    final AiBackgroundFragment fragment;

    @Override
    public void run() {
        fragment.editorHost.pushEditState(fragment.resultBitmap, "key_bg");
        CoarseActivity.instance.onBackPressed();
    }

    public CropResultRunnable(AiBackgroundFragment fragment) {
        this.fragment = fragment;
    }
}
