/*
 * Shows a row of sketch thumbnails and reports the chosen one to a FilterSelectListener. Only the
 * length of names is read, as the item count. Each bind labels the row with its adapter position
 * and loads, through Glide, the drawable named sketch_ plus the position. A click forwards the
 * position only when it differs from the last selected one, and selectedPosition then records it.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jk.click2cut.photocutbackground.R;

import app.ui.callbacks.FilterSelectListener;

public class ThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public FilterSelectListener listener;
    public String[] names;
    /** The selection of this adapter; -1 means nothing is selected yet. */
    public int selectedPosition = -1;

    public ThumbnailsAdapter(Activity context, String[] names, FilterSelectListener listener) {
        // names.length is read before anything is stored, so a null array fails here at
        // construction.
        Log.v("THUMBNAILS_ADAPTER", "Thumbnails Adapter has " + names.length + " items");
        this.context = context;
        this.names = names;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.v("THUMBNAILS_ADAPTER","On Bind View Called");
        final ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        // The label is the row number as text, for example 4 for the fifth row, not an entry of
        // names.
        viewHolder.nameLabel.setText(String.valueOf(viewHolder.getAdapterPosition()));

        // Position 4 resolves the drawable named sketch_4; a missing drawable gives id 0.
        int resId = context.getResources().getIdentifier("sketch_"+position, "drawable", context.getPackageName());
        
        Glide.with(context)
                .load(resId)
                .into(viewHolder.thumbnail);


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row already selected does nothing; tapping another row notifies the
                // listener once and moves the selection. Nothing here redraws rows when the
                // selection changes.
                if (selectedPosition != position) {
                    listener.onFilterSelect(viewHolder.getAdapterPosition());
                    selectedPosition = position;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v("THUMBNAILS_ADAPTER","On Create View Holder Called");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sketch, parent, false);

        return new ThumbnailViewHolder(itemView);
    }

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameLabel;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            nameLabel = itemView.findViewById(R.id.sketch_name);
        }
    }
}
