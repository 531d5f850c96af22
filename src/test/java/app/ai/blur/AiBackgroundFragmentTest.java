/*
 * Robolectric tests of AiBackgroundFragment, opened through the EditorScreen helper with fixtures
 * from AiCutoutFragmentTest. They cover choosing a background from the strip or from the gallery
 * through the crop screen. They also cover failures: failed or unreadable crops, a missing
 * download, a throwing loader and a strip item that is no background. Each test checks which
 * bitmaps end up in cutBitmap, the image views and the pushed history entry, along with toasts and
 * the progress dialog. Native graphics mode makes pixel reads and sameAs compare real pixels.
 */
package app.ai.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;

import com.jk.click2cut.photocutbackground.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.history.HistoryEntry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiBackgroundFragmentTest {

    /** Taps the background button, picks the file in the gallery and returns the crop screen's request. */
    private static Intent pickOwnBackground(EditorScreen editor, AiBackgroundFragment bg, File own) {
        bg.backgroundButton.performClick();
        // getNextStartedActivityForResult takes the latest request off the queue, so each call of
        // this helper consumes the pick request and then the crop request.
        Intent pick = shadowOf(editor.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with a file Uri of the prepared picture; the fragment then starts
        // the crop screen, whose request is returned.
        shadowOf(editor.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(own)));
        EditorScreen.idle(100);
        return shadowOf(editor.activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void tappedBackgroundGetsTheCutOutAndGalleryGivesOwnBackgroundThenDonePushes() throws Exception {
        EditorScreen editor = AiCutoutFragmentTest.openEditor();
        AiBackgroundFragment bg = editor.open(R.id.bg_button, AiBackgroundFragment.class);
        // The editor hands over its photo as a PNG, which has no orientation tag.
        assertEquals(ExifInterface.ORIENTATION_UNDEFINED, new ExifInterface(bg.photoPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
        AiCutoutFragmentTest.assertUpright(bg.cutBitmap);
        // Gives the strip time to fill before its first item is tapped.
        EditorScreen.idle(300);
        AiCutoutFragmentTest.tapFirstItem(bg.backgroundsRecycler);
        // Waits until the tapped background is downloaded and Done is enabled.
        AiCutoutFragmentTest.await(() -> bg.downloadedBitmap != null && bg.doneButton.isEnabled());
        // A transparent corner pixel shows the downloaded image keeps its alpha; it is shown in
        // cutImageView, while cutBitmap sits in backgroundImageView.
        assertEquals(0, Color.alpha(bg.downloadedBitmap.getPixel(0, 0)));
        assertSame(bg.downloadedBitmap, ((BitmapDrawable) bg.cutImageView.getDrawable()).getBitmap());
        assertSame(bg.cutBitmap, ((BitmapDrawable) bg.backgroundImageView.getDrawable()).getBitmap());

        File own = AiCutoutFragmentTest.ownBackground(editor);
        Bitmap strip = bg.cutBitmap;
        Intent cropIntent = pickOwnBackground(editor, bg, own);
        // A crop that fails with RESULT_ERROR must show the load-failure toast and leave cutBitmap
        // as the very same object as strip.
        shadowOf(editor.activity).receiveResult(cropIntent, UCrop.RESULT_ERROR, new Intent());
        EditorScreen.idle(100);
        assertEquals(editor.activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
        assertSame(strip, bg.cutBitmap);

        cropIntent = pickOwnBackground(editor, bg, own);
        // A successful crop replaces cutBitmap with a new bitmap, shows it as the background and
        // switches the label to the change-background text.
        AiCutoutFragmentTest.crop(editor.activity, cropIntent);
        assertNotSame(strip, bg.cutBitmap);
        assertSame(bg.cutBitmap, ((BitmapDrawable) bg.backgroundImageView.getDrawable()).getBitmap());
        assertEquals(editor.activity.getString(R.string.cutter_change_bg), bg.bgLabelText.getText().toString());

        // done returns the entry pushed to history; it must carry key_bg and the fragment's
        // resultBitmap, which holds the gallery picture, and the fragment must be closed
        // afterwards.
        HistoryEntry pushed = editor.done(bg, R.id.done_button_BG);
        assertEquals("key_bg", pushed.key);
        assertSame(bg.resultBitmap, pushed.bitmap);
        AiCutoutFragmentTest.assertOwnBackground(pushed.bitmap);
        assertFalse(editor.isOpen(AiBackgroundFragment.class));
    }

    @Test
    public void photoWhoseOrientationCannotBeReadIsShownUpright() throws Exception {
        EditorScreen editor = AiCutoutFragmentTest.openEditor();
        File jpeg = AiCutoutFragmentTest.photoWithUnreadableOrientation(editor);
        // Built directly rather than through the editor's button, so the fragment decodes a JPEG
        // whose orientation tag cannot be read; the picture must still come out upright in
        // cutImageView.
        AiBackgroundFragment bg = new AiBackgroundFragment(jpeg.getPath(), editor.activity, editor.activity.mixedItems, editor.activity.recentImages);
        editor.activity.showFragment(bg);
        EditorScreen.idle(100);
        AiCutoutFragmentTest.assertUpright(bg.cutBitmap);
        assertSame(bg.cutBitmap, ((BitmapDrawable) bg.cutImageView.getDrawable()).getBitmap());
    }

    @Test
    public void backgroundThatCannotBeReadOrFetchedLeavesNoEmptyBackgroundForDone() throws Exception {
        EditorScreen editor = AiCutoutFragmentTest.openEditor();
        AiBackgroundFragment bg = editor.open(R.id.bg_button, AiBackgroundFragment.class);
        Bitmap photo = bg.cutBitmap;
        // A crop result that cannot be read keeps the photo as cutBitmap and leaves Done disabled,
        // so nothing empty can be committed.
        AiCutoutFragmentTest.cropThatCannotBeRead(editor.activity,
                pickOwnBackground(editor, bg, AiCutoutFragmentTest.ownBackground(editor)));
        assertEquals(editor.activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
        assertSame(photo, bg.cutBitmap);
        assertFalse(bg.doneButton.isEnabled());

        EditorScreen.idle(300);
        // Swapping the first strip item for one whose image is gone makes its fetch fail; the
        // fragment then shows the error picture and a toast but enables Done, and Done pushes
        // resultBitmap.
        bg.backgroundAdapter.items.set(0, AiCutoutFragmentTest.goneBackground(editor));
        AiCutoutFragmentTest.tapFirstItem(bg.backgroundsRecycler);
        AiCutoutFragmentTest.await(() -> bg.doneButton.isEnabled());
        EditorScreen.idle(100);
        assertTrue(AiCutoutFragmentTest.errorPicture(editor.activity).sameAs(bg.cutBitmap));
        assertEquals(editor.activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
        HistoryEntry pushed = editor.done(bg, R.id.done_button_BG);
        assertSame(bg.resultBitmap, pushed.bitmap);
    }

    /**
     * instrumentedPackages lets Robolectric apply ShadowFailingBitmapLoader to classes in
     * app.utils, so loading the tapped background throws.
     */
    @Test
    @Config(instrumentedPackages = "app.utils", shadows = ShadowFailingBitmapLoader.class)
    public void backgroundTheLoaderThrowsOnShowsTheErrorPictureAndAToast() throws Exception {
        EditorScreen editor = AiCutoutFragmentTest.openEditor();
        AiBackgroundFragment bg = editor.open(R.id.bg_button, AiBackgroundFragment.class);
        EditorScreen.idle(300);
        AiCutoutFragmentTest.tapFirstItem(bg.backgroundsRecycler);
        AiCutoutFragmentTest.await(() -> bg.doneButton.isEnabled());
        // Even after the throw, downloadedBitmap is set, the error picture replaces cutBitmap in
        // the background view, the toast shows and the progress dialog is closed.
        assertEquals(0, Color.alpha(bg.downloadedBitmap.getPixel(0, 0)));
        assertTrue(AiCutoutFragmentTest.errorPicture(editor.activity).sameAs(bg.cutBitmap));
        assertSame(bg.cutBitmap, ((BitmapDrawable) bg.backgroundImageView.getDrawable()).getBitmap());
        assertEquals(editor.activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.activity.progressDialog.isShowing());
    }

    @Test
    public void tapOnAnItemThatIsNoBackgroundAfterTheCutOutClosesTheProgress() throws Exception {
        EditorScreen editor = AiCutoutFragmentTest.openEditor();
        AiBackgroundFragment bg = editor.open(R.id.bg_button, AiBackgroundFragment.class);
        EditorScreen.idle(300);
        AiCutoutFragmentTest.tapFirstItem(bg.backgroundsRecycler);
        AiCutoutFragmentTest.await(() -> bg.downloadedBitmap != null && bg.doneButton.isEnabled());
        Bitmap background = bg.cutBitmap;

        // A native ad in the strip: an item that is not a background.
        bg.backgroundAdapter.items.add(new com.google.android.gms.ads.formats.UnifiedNativeAd() { });
        bg.backgroundAdapter.notifyItemInserted(bg.backgroundAdapter.items.size() - 1);
        // The click listener is called directly with a null view and the ad's position, as a tap
        // on the strip would be; it must show a toast, close the progress dialog and leave
        // cutBitmap unchanged.
        new BackgroundItemClickListener(bg).onItemClick(null, bg.backgroundAdapter.items.size() - 1);
        EditorScreen.idle(100);
        assertEquals(editor.activity.getString(R.string.cutter_image_load_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.activity.progressDialog.isShowing());
        assertSame(background, bg.cutBitmap);
    }
}
