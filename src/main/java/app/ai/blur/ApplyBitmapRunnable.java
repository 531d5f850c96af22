/*
 * Sets the owner fragment's glImageView layout params, then its bitmap, then requests a render so
 * the new frame is drawn with the new size, all in one runnable.
 */
package app.ai.blur;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class ApplyBitmapRunnable implements Runnable {
    public final SketchFragment owner;
    public final FrameLayout.LayoutParams layoutParams;
    public final Bitmap bitmap;

    public ApplyBitmapRunnable(SketchFragment owner, FrameLayout.LayoutParams layoutParams, Bitmap bitmap) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.glImageView.setLayoutParams(layoutParams);
        owner.glImageView.setImageBitmap(bitmap);
        owner.glImageView.requestRender();
    }
}
