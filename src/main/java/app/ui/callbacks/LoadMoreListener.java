package app.ui.callbacks;

/** Asked by a list adapter when the user scrolls near the end of what is loaded. */
public interface LoadMoreListener
{
    void onLoadMore();
}
