package app.ai.blur;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

/**
 * Pushes the filtered bitmap as a "key_filters" edit state; the host must be a CoarseActivity.
 */
public final class FilterResultRunnable implements Runnable {
    public final FiltersFragment holder;

    public FilterResultRunnable(FiltersFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ((CoarseActivity) holder.host).pushEditState(holder.filteredBitmap, "key_filters");

    }
}
