/*
 * Runnable that opens CreationActivity from the activity held by a SaveImageTask, so that task's
 * activity must be set before run is called.
 */
package app.coarse;

import android.content.Intent;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.CreationActivity;

public class StartCreationRunnable implements Runnable {
    public final CoarseActivity.SaveImageTask saveTask;

    public StartCreationRunnable(CoarseActivity.SaveImageTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.saveTask.activity, CreationActivity.class);
        this.saveTask.activity.startActivity(intent);
    }
}
