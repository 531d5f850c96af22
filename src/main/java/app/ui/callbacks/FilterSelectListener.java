package app.ui.callbacks;

/** Told which sketch style was tapped in a ThumbnailsAdapter. */
public interface FilterSelectListener {
    void onFilterSelect(int index);
}
