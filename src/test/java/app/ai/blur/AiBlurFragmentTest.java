/*
 * Robolectric tests of the blur screen, opened from the editor on a synthetic checked photo. Each
 * test polls until the screen's background work sets resultBitmap. It then checks that the
 * background is smoothed while the subject keeps its pixels, and checks the history entry that
 * Done pushes. The second test first recreates the activity, as a rotation does, and finds the
 * restored screen on the new activity.
 */
package app.ai.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.history.HistoryEntry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiBlurFragmentTest {

    /** A light checked background with a dark checked square in the middle, at the model's 1025 px. */
    private static Bitmap photo() {
        int w = 1025, h = 769;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The subject square covers x 412 to 611 and y 284 to 483, so the probes at (512,
                // 384) and (513, 384) fall inside it and (50, 50) falls outside.
                boolean subject = x >= 412 && x < 612 && y >= 284 && y < 484;
                // Pixels alternate by the parity of x + y: the background is 200 or 230 and the
                // subject 0 or 60. For example, (512, 384) has an even sum and is 0, while (513,
                // 384) has an odd sum and is 60.
                int grey = (subject ? 0 : 200) + ((x + y) % 2 == 0 ? 0 : subject ? 60 : 30);
                pixels[y * w + x] = Color.rgb(grey, grey, grey);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void blurKeepsTheSubjectSharpAndDonePushesIt() throws Exception {
        Bitmap photo = photo();
        EditorScreen editor = new EditorScreen(photo);
        AiBlurFragment blur = editor.open(R.id.blur_button, AiBlurFragment.class);
        // Each round is a 100 ms real sleep plus 10 ms of main-looper time, up to 600 rounds, so
        // work off the main thread can finish and post its result.
        for (int i = 0; i < 600 && blur.resultBitmap == null; i++) {
            Thread.sleep(100);
            EditorScreen.idle(10);
        }

        Bitmap result = blur.resultBitmap;
        // Both checker phases of the subject stay unchanged, so the subject is not blurred; a blur
        // would pull 0 and 60 toward each other.
        assertEquals(photo.getPixel(512, 384), result.getPixel(512, 384));
        assertEquals(photo.getPixel(513, 384), result.getPixel(513, 384));
        assertNotEquals(photo.getPixel(50, 50), result.getPixel(50, 50));
        // (50, 50) starts at 200, and blurring the 200/230 checker averages it to about 215,
        // checked within 3.
        assertEquals(215, Color.red(result.getPixel(50, 50)), 3);

        // Done must push the very bitmap shown as the result, under the blur key, and close the
        // screen.
        HistoryEntry pushed = editor.done(blur, R.id.done_button_blur);
        assertEquals("key_blur", pushed.key);
        assertSame(result, pushed.bitmap);
        assertFalse(editor.isOpen(AiBlurFragment.class));
    }

    @Test
    public void rotationRecreatesTheBlurScreenAndItStillBlurs() throws Exception {
        EditorScreen editor = new EditorScreen(photo());
        editor.open(R.id.blur_button, AiBlurFragment.class);
        // Recreation rebuilds the activity and restores the blur screen under its class-name tag;
        // editor.activity still refers to the old activity, so the new one is read from
        // CoarseActivity.instance.
        editor.activity.recreate();
        EditorScreen.idle(100);
        CoarseActivity recreated = CoarseActivity.instance;
        AiBlurFragment blur = (AiBlurFragment) recreated.getSupportFragmentManager()
                .findFragmentByTag(AiBlurFragment.class.getName());
        for (int i = 0; i < 600 && blur.resultBitmap == null; i++) {
            Thread.sleep(100);
            EditorScreen.idle(10);
        }
        assertEquals(215, Color.red(blur.resultBitmap.getPixel(50, 50)), 3);
        // Done is tapped directly rather than through editor.done, which would read the old
        // activity's history.
        blur.requireView().findViewById(R.id.done_button_blur).performClick();
        EditorScreen.idle(1000);
        assertSame(blur.resultBitmap, recreated.undoManager.history.current.entry.bitmap);
    }
}
