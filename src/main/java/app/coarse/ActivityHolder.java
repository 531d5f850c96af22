package app.coarse;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import support.lifecycle.DataObserver;

/**
 * Holds the activity for a DataObserver and adds no methods of its own.
 */
public final class ActivityHolder implements DataObserver
{
    public final CoarseActivity activity;

    public ActivityHolder(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
