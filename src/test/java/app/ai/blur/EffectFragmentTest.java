/*
 * Robolectric test of the effects screen on a plain blue 200 by 300 photo. It taps the third of 20
 * effects and checks that the overlay shown matches the photo's size. It then checks that Done
 * pushes the photo with the effect composed over it and closes the screen.
 */
package app.ai.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.history.HistoryEntry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectFragmentTest {

    @Test
    public void tappedEffectIsLaidOverThePhotoAndDonePushesTheComposite() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        EditorScreen editor = new EditorScreen(photo);
        EffectFragment effects = editor.open(R.id.effect_button, EffectFragment.class);

        RecyclerView list = effects.requireView().findViewById(R.id.recyclerview_effects);
        assertEquals(20, list.getAdapter().getItemCount());
        // Row 2 is clicked through its relative view rather than through the row itself.
        list.getChildAt(2).findViewById(R.id.relative).performClick();
        Bitmap overlay = ((BitmapDrawable) effects.imageView.getDrawable()).getBitmap();
        assertEquals(200, overlay.getWidth());
        assertEquals(300, overlay.getHeight());

        HistoryEntry pushed = editor.done(effects, R.id.done_button_effect);
        // The composite is pushed under key_cut rather than a key of its own.
        assertEquals("key_cut", pushed.key);
        // The corner stays pure blue while the centre differs, so the effect changes the middle
        // and leaves (0, 0) untouched.
        assertEquals(Color.BLUE, pushed.bitmap.getPixel(0, 0));
        assertNotEquals(Color.BLUE, pushed.bitmap.getPixel(100, 150));
        assertFalse(editor.isOpen(EffectFragment.class));
    }
}
