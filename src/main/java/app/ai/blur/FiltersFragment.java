package app.ai.blur;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import org.wysaid.view.ImageGLSurfaceView;

import app.adapters.FilterThumbnailAdapter;
import app.ai.callbacks.FiltersFragmentCallbacks;
import app.ai.editor.EditorHost;
import app.coarse.BackClickListener;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Colour filters: the photo is shown in the GL view, a tap on a thumbnail (fil_N) applies filter N,
 * and Done queries the rendered bitmap, pushes it as "key_filters" and goes back.
 */
public class FiltersFragment extends Fragment implements FiltersFragmentCallbacks {

    /** Filter configs of the GL renderer, one per thumbnail fil_0..fil_7. */
    public static final String[] FILTERS = {
            "",
            "@adjust saturation 0",
            "@adjust brightness 0.2",
            "@adjust contrast 1.5",
            "@adjust exposure 0.4",
            "@adjust hue 90",
            "@adjust saturation 1.8",
            "@adjust brightness -0.2",
    };

    public EditorHost host;
    public CoarseActivity activity;
    public Bitmap sourceBitmap;
    public Bitmap filteredBitmap;
    public ImageGLSurfaceView glView;

    public FiltersFragment(Bitmap bitmap, CoarseActivity activity) {
        this.sourceBitmap = bitmap;
        this.activity = activity;
        host = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filters, container, false);
        glView = v.findViewById(R.id.gl_view_filters);
        glView.setImageBitmap(sourceBitmap);

        RecyclerView recycler = v.findViewById(R.id.recyclerview_filters);
        recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recycler.setAdapter(new FilterThumbnailAdapter(activity, FILTERS, this));

        v.findViewById(R.id.iv_backpress_filters).setOnClickListener(new BackClickListener(activity));
        FancyButton doneButton = v.findViewById(R.id.done_button_filters);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The GL view hands the bitmap back on its own thread; push it and leave after that.
                glView.getResultBitmap(new FilterBitmapListener(FiltersFragment.this));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new FilterResultRunnable(FiltersFragment.this), 100);
                handler.postDelayed(CoarseBackPressRunnable.INSTANCE, 200);
            }
        });
        return v;
    }

    @Override
    public void onFilterSelected(int index) {
        glView.setFilterWithConfig(FILTERS[index]);
    }
}
