package app.ai.blur;

import android.graphics.Bitmap;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

import app.ai.editor.EditorHost;

public final class FilterApplyRunnable implements Runnable {
    public final SketchFragment filterState;

    @Override
    public final void run() {
        // Reads sketchBitmap at run time, so run this after FilterBitmapListener2 has stored it.
        // The cast throws if host is not a CoarseActivity.
        EditorHost hostRef = this.filterState.host;
        Bitmap filteredResult= this.filterState.sketchBitmap;
        ((CoarseActivity)hostRef).pushEditState(filteredResult, "key_filters");
        }

    public FilterApplyRunnable(SketchFragment filterState) {
        this.filterState = filterState;
    }
}
