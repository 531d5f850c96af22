/*
 * Robolectric tests of the sketch screen, opened from the editor's sketch button with the
 * EditorScreen test helper. Pressing done pushes the sketch's rendered bitmap to history and
 * closes the screen, and a style row tapped on a reopened screen still triggers a redraw.
 */
package app.ai.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jk.click2cut.photocutbackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.history.HistoryEntry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchFragmentTest {

    @Test
    public void donePushesTheRenderedImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        EditorScreen editor = new EditorScreen(photo);
        SketchFragment sketch = editor.open(R.id.sketch_button, SketchFragment.class);
        // The bitmap is captured right after opening, and assertSame below requires the pushed
        // entry to hold this very object.
        Bitmap shown = sketch.bitmap;

        HistoryEntry pushed = editor.done(sketch, R.id.done_button_sketch);
        // The sketch screen is expected to push under the same key as the filters screen.
        assertEquals("key_filters", pushed.key);
        assertSame(shown, pushed.bitmap);
        assertFalse(editor.isOpen(SketchFragment.class));
    }

    @Test
    public void aStyleTappedOnAnEarlierScreenIsAppliedOnANewOne() throws Exception {
        EditorScreen editor = new EditorScreen(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
        SketchFragment first = editor.open(R.id.sketch_button, SketchFragment.class);
        EditorScreen.tapRow(first, R.id.recyclerview_sketch, 1);
        editor.done(first, R.id.done_button_sketch);

        SketchFragment second = editor.open(R.id.sketch_button, SketchFragment.class);
        // Clearing the flag first leaves wasInvalidated to report only the redraw this tap causes.
        shadowOf(second.glImageView).clearWasInvalidated();
        EditorScreen.tapRow(second, R.id.recyclerview_sketch, 1);
        assertTrue(shadowOf(second.glImageView).wasInvalidated());
    }
}
