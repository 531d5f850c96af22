// Stand-in for the GL filter renderer of android-gpuimage-plus (org.wysaid.view.ImageGLSurfaceView): no GL.
// It holds the image it is given, shows it, and hands the same image back to getResultBitmap; the filter
// config is not rendered.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    private Bitmap image;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setFilterWithConfig(String config) {
        requestRender();
    }

    public void requestRender() {
        invalidate();
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(image);
    }
}
