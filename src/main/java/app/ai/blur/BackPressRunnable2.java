package app.ai.blur;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

/**
 * Forwards a back press to CoarseActivity.instance, which must be set when this runs.
 */
public final class BackPressRunnable2 implements Runnable {

    public static final BackPressRunnable2 INSTANCE = new BackPressRunnable2();

    public BackPressRunnable2() {
    }

    @Override
    public final void run() {
        CoarseActivity.instance.onBackPressed();
    }
}
