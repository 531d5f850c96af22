package app.ai.blur;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

/**
 * Pushes the cropped bitmap of AiCutoutFragment under key_filters. Unlike the blur runnable, it does
 * not go back.
 */
public class CutoutResultRunnable implements Runnable{
    public final AiCutoutFragment fragment;
    public CutoutResultRunnable(AiCutoutFragment aiCutoutFragment) {
        fragment = aiCutoutFragment;
    }

    @Override
    public void run() {
        ((CoarseActivity) fragment.activityCallback).pushEditState(fragment.croppedBitmap, "key_filters");
    }
}
