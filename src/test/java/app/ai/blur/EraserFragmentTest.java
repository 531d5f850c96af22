/*
 * Robolectric tests of the eraser screen. The first opens it as the cut screen does, on the
 * cut-out of AiCutoutFragmentTest's photo, and paints a short stroke through the mask centre at
 * the narrowest width. It checks undo and redo, and checks that Done hands the erased bitmap back
 * to the cut screen's originalBitmap. The second shows an eraser directly on a plain bitmap,
 * recreates the activity, and checks that the eraser is gone and the loading-failure toast is
 * shown.
 */
package app.ai.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.FineRemoverUtils.TouchImageView;
import com.jk.click2cut.photocutbackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserFragmentTest {

    @Test
    public void strokeErasesUndoRedoAndDoneHandsTheCutOutBack() throws Exception {
        EditorScreen editor = AiCutoutFragmentTest.openEditor();
        AiCutoutFragment cut = AiCutoutFragmentTest.proceed(editor);
        EraserFragment eraser = (EraserFragment) editor.activity.getSupportFragmentManager()
                .findFragmentByTag(EraserFragment.class.getName());
        int cx = eraser.eraseMask.getWidth() / 2, cy = eraser.eraseMask.getHeight() / 2;
        // The mask centre lies on the red cut-out.
        assertEquals(Color.RED, eraser.eraseMask.getPixel(cx, cy));

        // Progress 0 gives the narrowest brush, so the stroke stays clear of the check 14 px
        // above.
        eraser.widthSeekBar.setProgress(0);
        TouchImageView view = eraser.imageView;
        float zoom = view.getCurrentZoom();
        PointF at = view.getTransForm();
        // A mask pixel maps to a touch point as the view's translation plus the pixel times the
        // zoom, plus yOffset in y. For example, at zoom 2 the centre lies 10 screen px right of cx
        // - 5.
        float x = at.x + cx * zoom, y = at.y + cy * zoom + eraser.yOffset;
        // The stroke runs along the centre row, from 5 mask pixels left of the centre to 5 right
        // of it.
        AiCutoutFragmentTest.touch(view, MotionEvent.ACTION_DOWN, x - 5 * zoom, y);
        AiCutoutFragmentTest.touch(view, MotionEvent.ACTION_MOVE, x, y);
        AiCutoutFragmentTest.touch(view, MotionEvent.ACTION_MOVE, x + 5 * zoom, y);
        AiCutoutFragmentTest.touch(view, MotionEvent.ACTION_UP, x + 5 * zoom, y);
        // The centre is erased to transparent while the pixel 14 px above it stays red.
        assertEquals(0, Color.alpha(eraser.eraseMask.getPixel(cx, cy)));
        assertEquals(Color.RED, eraser.eraseMask.getPixel(cx, cy - 14));

        // Undo restores the centre, and redo erases it again.
        eraser.undoButton.performClick();
        assertEquals(Color.RED, eraser.eraseMask.getPixel(cx, cy));
        eraser.redoButton.performClick();
        assertEquals(0, Color.alpha(eraser.eraseMask.getPixel(cx, cy)));

        // Done closes the eraser and hands its result to the cut screen as originalBitmap, read at
        // the mask's pixel coordinates.
        eraser.requireView().findViewById(R.id.iv_done).performClick();
        EditorScreen.idle(300);
        Bitmap handedBack = cut.originalBitmap;
        assertEquals(0, Color.alpha(handedBack.getPixel(cx, cy)));
        assertEquals(Color.RED, handedBack.getPixel(cx, cy - 14));
        assertFalse(editor.isOpen(EraserFragment.class));
    }

    @Test
    public void rotationLeavesTheEraserWithTheLoadingMessage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        EditorScreen editor = new EditorScreen(photo);
        // Shown directly on a red 200 by 100 bitmap, with 0 as the second argument.
        editor.activity.showFragment(new EraserFragment(photo, 0));
        EditorScreen.idle(100);
        editor.activity.recreate();
        EditorScreen.idle(100);
        // After recreation, the loading-failure toast is shown.
        assertEquals(editor.activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
        // The eraser is looked for on the new activity from CoarseActivity.instance, since
        // editor.activity still refers to the one from before recreate.
        assertNull(CoarseActivity.instance.getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName()));
    }
}
