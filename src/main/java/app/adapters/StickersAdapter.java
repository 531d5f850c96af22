/*
 * Feeds a staggered grid of sticker images and asks for more when the user scrolls near the end.
 * The constructor hooks a scroll listener. While no load is pending, it calls onLoadMore once the
 * last visible item in the first span is within visibleThreshold of the total, and then sets
 * loading. The caller appends results with addStickers and must call setLoaded before the next
 * request can fire. Each path is given to a SimpleDraweeView as an image URI, with a loading
 * placeholder.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jk.click2cut.photocutbackground.R;

import app.ui.callbacks.LoadMoreListener;

import java.util.ArrayList;

public class StickersAdapter extends RecyclerView.Adapter {


    public Context context;
    /**
     * How close to the end a load is triggered: with 20 items and last visible position 15, 20 <=
     * 15 + 5 holds and a request fires.
     */
    public int visibleThreshold=5;
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public int totalItemCount;
    /**
     * Blocks repeat requests while one is pending; it is set after onLoadMore returns, so
     * setLoaded only takes effect when called after that.
     */
    public boolean loading;
    public LoadMoreListener loadMoreListener;
    public int lastVisibleItem;

    public void addStickers(ArrayList<String> newPaths) {
        int positionStart = stickerPaths.size();
        // addAll returns false for an empty list, so no insert notice goes out when nothing was
        // added; the start index is read before appending so the notice covers just the new rows.
        if (stickerPaths.addAll(newPaths)) {
            notifyItemRangeInserted(positionStart, newPaths.size());
        }
    }
    
    public StickersAdapter(Context context, RecyclerView recyclerView, final StaggeredGridLayoutManager layoutManager) {
        this.context = context;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                totalItemCount =layoutManager.getItemCount();
                // Passing null lets the layout manager allocate an array with one entry per span;
                // index 0 is the last visible position in the first span.
                lastVisibleItem =layoutManager.findLastVisibleItemPositions(null)[0];
                if (!loading
                        && totalItemCount <= lastVisibleItem+ visibleThreshold) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so loading stays paused until
                    // setLoaded is called.
                    loading = true;
                }

            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports view type 1, but onCreateViewHolder inflates the same sticker
        // layout for every type.
        return stickerPaths.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.sticker_item, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {
            String sticker = stickerPaths.get(position);
            StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            stickerViewHolder.image.setImageURI(sticker);
            stickerViewHolder.image.getHierarchy().setPlaceholderImage(R.drawable.loading);
        }
    }

 
    @Override
    public int getItemCount() {
        return stickerPaths == null ? 0 : stickerPaths.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;

        public StickerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
        }
    }

}
