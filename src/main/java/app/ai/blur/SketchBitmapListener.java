/*
 * Stores the bitmap this ImageGLSurfaceView result callback receives in the fragment's
 * sketchBitmap, which SketchResultRunnable then reads and pushes as an edit state.
 */
package app.ai.blur;

import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

public final class SketchBitmapListener implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final SketchFragment fragment;

    @Override
    public final void get(Bitmap bitmap) {
       fragment.sketchBitmap = bitmap;
    }

    public SketchBitmapListener(SketchFragment fragment) {
        this.fragment = fragment;
    }
}
