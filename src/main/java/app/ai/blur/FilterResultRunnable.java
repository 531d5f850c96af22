package app.ai.blur;

/**
 * Pushes the filtered bitmap as a "key_filters" edit state.
 */
public final class FilterResultRunnable implements Runnable {
    public final FiltersFragment holder;

    public FilterResultRunnable(FiltersFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.host.pushEditState(holder.filteredBitmap, "key_filters");

    }
}
