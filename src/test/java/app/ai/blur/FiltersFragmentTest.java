/*
 * Robolectric tests of the filters screen, opened through the editor's filter button with the
 * EditorScreen test helper. Each test taps a thumbnail row, then either presses the screen's done
 * button and checks the history entry it pushes, or checks that the GL view redraws. The second
 * test reopens the screen to show that a tap also takes effect on a fresh instance.
 */
package app.ai.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.adapters.FilterThumbnailAdapter;
import app.history.HistoryEntry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersFragmentTest {

    @Test
    public void tappedFilterIsSelectedAndDonePushesTheRenderedImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        EditorScreen editor = new EditorScreen(photo);
        FiltersFragment filters = editor.open(R.id.filter_button, FiltersFragment.class);

        RecyclerView thumbnails = filters.requireView().findViewById(R.id.recyclerview_filters);
        // Row 1 is the second thumbnail, and its name label is expected to read "1".
        assertEquals("1", ((TextView) thumbnails.getChildAt(1).findViewById(R.id.filter_name)).getText().toString());
        thumbnails.getChildAt(1).performClick();
        assertEquals(1, ((FilterThumbnailAdapter) thumbnails.getAdapter()).selectedPosition);

        // The assertSame calls below check identity: the pushed entry, the fragment's
        // filteredBitmap and the activity's bitmap must be one object, not equal copies.
        HistoryEntry pushed = editor.done(filters, R.id.done_button_filters);
        assertEquals("key_filters", pushed.key);
        assertSame(filters.filteredBitmap, pushed.bitmap);
        assertSame(editor.activity.bitmap, pushed.bitmap);
        assertFalse(editor.isOpen(FiltersFragment.class));
    }

    @Test
    public void aFilterTappedOnAnEarlierScreenIsAppliedOnANewOne() throws Exception {
        EditorScreen editor = new EditorScreen(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
        FiltersFragment first = editor.open(R.id.filter_button, FiltersFragment.class);
        EditorScreen.tapRow(first, R.id.recyclerview_filters, 1);
        editor.done(first, R.id.done_button_filters);

        FiltersFragment second = editor.open(R.id.filter_button, FiltersFragment.class);
        // Clearing the invalidation flag first means the assertion below only sees a redraw caused
        // by this tap, not one left over from opening the screen.
        shadowOf(second.glView).clearWasInvalidated();
        EditorScreen.tapRow(second, R.id.recyclerview_filters, 1);
        assertTrue(shadowOf(second.glView).wasInvalidated());
    }
}
