package app.ai.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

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
        Bitmap shown = sketch.bitmap;

        HistoryEntry pushed = editor.done(sketch, R.id.done_button_sketch);
        assertEquals("key_filters", pushed.key);
        assertSame(shown, pushed.bitmap);
        assertFalse(editor.isOpen(SketchFragment.class));
    }
}
