/*
 * Decodes the photo once at a reduced size, lets an effect overlay be chosen over it, and on Done
 * flattens photo and overlay into resultBitmap. The Done handler then schedules two main-thread
 * steps in order: the push to the host at 100 ms, then the back press at 200 ms, so the result
 * reaches the editor before the screen closes.
 */
package app.ai.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import app.adapters.EffectsAdapter;
import app.ai.editor.EditorHost;
import app.coarse.BackClickListener;
import app.ui.callbacks.EffectFragmentCallbacks;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Effect overlays: the photo at imagePath is shown under imageView; a tapped effect is laid over it
 * (ImageEffectClickListener), and Done pushes photo and overlay as one image under "key_cut" and
 * goes back.
 */
public class EffectFragment extends Fragment implements EffectFragmentCallbacks {

    public EditorHost host;
    public CoarseActivity activity;
    public String imagePath;
    /**
     * Decoded in onCreateView; the Done handler copies it and never draws on it.
     */
    public Bitmap originalImage;
    /**
     * Null until an effect is set; with null, Done pushes an unchanged copy of the photo.
     */
    public Bitmap effectBitmap;
    /**
     * EffectResultRunnable reads this when it runs, not when it is posted.
     */
    public Bitmap resultBitmap;
    public int sampleSize;
    public ImageView photoView;
    public ImageView imageView;

    public EffectFragment(String imagePath, CoarseActivity activity) {
        this.imagePath = imagePath;
        this.activity = activity;
        host = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_effect, container, false);
        photoView = v.findViewById(R.id.photo_view_effect);
        imageView = v.findViewById(R.id.effect_overlay);

        // The photo is decoded at most about 720x1128, as the editor decodes it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // A ratio of 1 or less (including 0 for a small photo) means full size, and BitmapFactory
        // rounds other values down to a power of two; a 2880x4512 photo gives max(4, 4) = 4 and
        // decodes to 720x1128, while 3000x2000 gives max(4, 1) = 4, so 750x500.
        options.inSampleSize = Math.max(options.outWidth / 720, options.outHeight / 1128);
        options.inJustDecodeBounds = false;
        originalImage = BitmapFactory.decodeFile(imagePath, options);
        photoView.setImageBitmap(originalImage);

        RecyclerView recycler = v.findViewById(R.id.recyclerview_effects);
        recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recycler.setAdapter(new EffectsAdapter(this));

        v.findViewById(R.id.iv_backpress_effect).setOnClickListener(new BackClickListener(activity));
        FancyButton doneButton = v.findViewById(R.id.done_button_effect);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay has the photo's size (ImageEffectClickListener scales it so).
                resultBitmap = originalImage.copy(Bitmap.Config.ARGB_8888, true);
                if (effectBitmap != null) {
                    new Canvas(resultBitmap).drawBitmap(effectBitmap, 0, 0, null);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new EffectResultRunnable(EffectFragment.this), 100);
                handler.postDelayed(CoarseBackPressRunnable.INSTANCE, 200);
            }
        });
        return v;
    }
}
