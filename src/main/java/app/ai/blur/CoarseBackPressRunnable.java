/*
 * Runnable that calls onBackPressed on the static CoarseActivity.instance, which must be set
 * before run executes; INSTANCE is a shared copy.
 */
package app.ai.blur;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class CoarseBackPressRunnable implements Runnable {

    public static final CoarseBackPressRunnable INSTANCE = new CoarseBackPressRunnable();

    public CoarseBackPressRunnable() {
    }

    @Override
    public final void run() {

        CoarseActivity.instance.onBackPressed();
    }
}
