package app.ai.blur;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

/**
 * Pushes the cropped bitmap of AiCutFragment2 under key_filters. Unlike the blur runnable, it does
 * not go back.
 */
public class FiltersDoneRunnable implements Runnable{
    public final AiCutFragment2 fragment;
    public FiltersDoneRunnable(AiCutFragment2 aiCutFragment2) {
        fragment = aiCutFragment2;
    }

    @Override
    public void run() {
        ((CoarseActivity) fragment.activityCallback).pushEditState(fragment.croppedBitmap, "key_filters");
    }
}
