/*
 * Renders the passed bitmap through the GL view with one of five sketch styles, starting with the
 * first, and switches style when a thumbnail reports its index. Done asks the GL view for the
 * rendered bitmap, which SketchBitmapListener stores in sketchBitmap; SketchResultRunnable then
 * pushes that field at 100 ms and the back press follows at 200 ms.
 */
package app.ai.blur;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import org.wysaid.view.ImageGLSurfaceView;

import app.adapters.ThumbnailsAdapter;
import app.ai.editor.EditorHost;
import app.coarse.BackClickListener;
import app.ui.callbacks.FilterSelectListener;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Pencil sketch: the photo is drawn in the GL view with a sketch style (thumbnails sketch_N pick
 * style N); Done queries the rendered bitmap, pushes it as "key_filters" and goes back.
 */
public class SketchFragment extends Fragment implements FilterSelectListener {

    /** Sketch style configs of the GL renderer, one per thumbnail sketch_0..sketch_4. */
    public static final String[] SKETCHES = {
            "@style sketch 0.9",
            "@style edge 1 2",
            "@style emboss 1 2 2",
            "@style halftone 1.2",
            "@style crosshatch 0.01 0.003",
    };

    public EditorHost host;
    public CoarseActivity activity;
    public Bitmap bitmap;
    /**
     * Set by SketchBitmapListener; stays null until a Done query has returned.
     */
    public Bitmap sketchBitmap;
    public ImageGLSurfaceView glImageView;

    public SketchFragment(Bitmap bitmap, CoarseActivity activity) {
        this.bitmap = bitmap;
        this.activity = activity;
        host = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sketch, container, false);
        glImageView = v.findViewById(R.id.gl_view_sketch);
        // The GL view takes the full width and the image's aspect ratio.
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer maths: a 1080-pixel-wide screen and an 800x600 bitmap give 1080 * 600 / 800 =
        // 810 pixels high.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                width * bitmap.getHeight() / bitmap.getWidth(), Gravity.CENTER);
        // Posted to the view's queue, so the bitmap and layout are applied on the UI thread after
        // this method returns.
        glImageView.post(new ApplyBitmapRunnable(this, params, bitmap));
        // Matches thumbnail 0, so the first style is active before any tap.
        glImageView.setFilterWithConfig(SKETCHES[0]);

        RecyclerView recycler = v.findViewById(R.id.recyclerview_sketch);
        recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recycler.setAdapter(new ThumbnailsAdapter(activity, SKETCHES, this));

        v.findViewById(R.id.iv_backpress_sketch).setOnClickListener(new BackClickListener(activity));
        FancyButton doneButton = v.findViewById(R.id.done_button_sketch);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback arrives asynchronously; instead of waiting for it, the runnables
                // below read sketchBitmap later, so the 100 ms delay is the window the callback
                // has to store it.
                glImageView.getResultBitmap(new SketchBitmapListener(SketchFragment.this));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new SketchResultRunnable(SketchFragment.this), 100);
                handler.postDelayed(CoarseBackPressRunnable.INSTANCE, 200);
            }
        });
        return v;
    }

    @Override
    public void onFilterSelect(int index) {
        // index comes from the thumbnail adapter and must lie in 0..4.
        glImageView.setFilterWithConfig(SKETCHES[index]);
    }
}
