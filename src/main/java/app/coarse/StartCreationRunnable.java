package app.coarse;

import android.content.Intent;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.CreationActivity;

public class StartCreationRunnable implements Runnable {
    public final CoarseActivity.SaveImageTask activityHolder;

    public StartCreationRunnable(CoarseActivity.SaveImageTask saveImageTask) {
        this.activityHolder = saveImageTask;
    }

    @Override
    public void run() {
        // The save task's activity is both the launch context and the one that starts
        // CreationActivity.
        Intent intent = new Intent(this.activityHolder.activity, CreationActivity.class);
        this.activityHolder.activity.startActivity(intent);
    }
}
