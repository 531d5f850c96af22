package app.ai.blur;

import android.graphics.Bitmap;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

import app.ai.editor.EditorHost;

public final class SketchResultRunnable implements Runnable {
    public final SketchFragment fragment;

    @Override
    public final void run() {
        // Reads sketchBitmap at run time, so run this after SketchBitmapListener has stored it.
        // The cast throws if host is not a CoarseActivity.
        EditorHost hostRef = this.fragment.host;
        Bitmap filteredResult= this.fragment.sketchBitmap;
        ((CoarseActivity)hostRef).pushEditState(filteredResult, "key_filters");
        }

    public SketchResultRunnable(SketchFragment fragment) {
        this.fragment = fragment;
    }
}
