/*
 * Stores the bitmap returned by a GL view result query in both the fragment's filtered and source
 * fields, so both refer to one object.
 */
package app.ai.blur;

import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

public final class FilterBitmapListener implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final FiltersFragment holder;

    public FilterBitmapListener(FiltersFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void get(Bitmap bitmap) {
        holder.filteredBitmap = bitmap;
        holder.sourceBitmap = bitmap;
    }
}
