/*
 * Lists shape previews in a RecyclerView from an array of names supplied by CoarseActivity. Each
 * bind turns the name at that position into a drawable id, tags the image with the name, and on
 * tap passes the name back to the activity through applyShapeName. The array is used as given, so
 * its order is the display order and its length is the item count.
 */
package app.adapters;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

public class ShapesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The screen that receives the chosen shape name when a preview is tapped.
     */
    public CoarseActivity activity;

    public String[] framePaths;

    public ShapesAdapter(CoarseActivity activity, String[] framePaths) {
        this.activity = activity;
        this.framePaths = framePaths;
    }



    public class ShapeViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public Resources resources;

        public ShapeViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.drawbleimages);
            // Resources are kept per holder so each bind can look up drawables without going back
            // to the activity.
            resources = view.getResources();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shape_items, parent, false);
        return new ShapeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final ShapeViewHolder shapeViewHolder = (ShapeViewHolder) holder;

        // shape preview is a drawable resource named after the frame path
        int resId = shapeViewHolder.resources.getIdentifier(framePaths[position], "drawable", shapeViewHolder.image.getContext().getPackageName());

        shapeViewHolder.image.setImageResource(resId);
        Log.d("Frame Path: ",framePaths[position]);
        // The name is stored as the view's tag so any code holding the view can read which shape
        // it shows.
        shapeViewHolder.image.setTag(framePaths[position]);
        shapeViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("myfilters","Click on cake");
                try {

                    // position is the value captured at bind time; any exception from the activity
                    // is caught below and only printed, so a failed apply leaves the list working.
                    activity.applyShapeName(framePaths[position]);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return framePaths.length;
    }
}
