package app.interfaces;

import android.graphics.Bitmap;

/** Receives the bitmap the eraser hands back, with the code the eraser was opened with. */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, int resultCode);
}
