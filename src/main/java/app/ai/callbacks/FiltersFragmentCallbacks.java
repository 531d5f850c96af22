package app.ai.callbacks;

/** Told which filter was tapped in a FilterThumbnailAdapter. */
public interface FiltersFragmentCallbacks {
    void onFilterSelected(int index);
}
