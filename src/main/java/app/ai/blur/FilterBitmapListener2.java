package app.ai.blur;

import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Stores the bitmap returned by the GL view query in the fragment's sketchBitmap.
 */
public final class FilterBitmapListener2 implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final SketchFragment filterState;

    @Override
    public final void get(Bitmap bitmap) {
       filterState.sketchBitmap = bitmap;
    }

    public FilterBitmapListener2(SketchFragment filterState) {
        this.filterState = filterState;
    }
}
