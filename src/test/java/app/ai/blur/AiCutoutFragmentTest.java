/*
 * End-to-end Robolectric tests of the AI cut screen against the local backend that
 * BackendServer.start() brings up. The screen sends the editor's photo for a cut-out and opens the
 * eraser on the result. It lays the cut-out over a background, taken either from the in-app list
 * or from the gallery through the crop screen. The user can drag and pinch the cut-out, and Done
 * pushes the composite. Other tests cover failing servers with a retry dialog, a JPEG whose
 * orientation cannot be read, an eraser opened with no eraser result, and backgrounds that cannot
 * be loaded. The static helpers build input files, drive menus, the crop screen and touch events,
 * and poll with await; EraserFragmentTest reuses openEditor, proceed and touch.
 */
package app.ai.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import com.jk.click2cut.photocutbackground.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.history.HistoryEntry;
import app.models.BackgroundItem;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiCutoutFragmentTest {

    /** White photo with a red block in the middle: the backend cuts the white away. */
    static Bitmap photo() {
        // The red block covers x 30 to 59 and y 40 to 79; every other pixel is white.
        int w = 90, h = 120;
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            // Index i maps to column i % w and row i / w; for example, i = 95 gives x 5, y 1.
            int x = i % w, y = i / w;
            pixels[i] = x >= 30 && x < 60 && y >= 40 && y < 80 ? Color.RED : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Alternates real sleeps with main-looper time for up to 400 rounds, so work on other threads
     * and the posts it makes to the main thread can both finish. The final assert turns a timeout
     * into a test failure instead of letting the test go on without a result.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            EditorScreen.idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The editor on photo(), opened from the home screen, once it knows its cut-out servers and backgrounds. */
    static EditorScreen openEditor() throws Exception {
        BackendServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        EditorScreen editor = new EditorScreen(photo());
        // The tests use recentImages as the cut-out server addresses and mixedItems as the
        // background list, so both must be filled before the cut screen is used.
        await(() -> !editor.activity.recentImages.isEmpty() && !editor.activity.mixedItems.isEmpty());
        return editor;
    }

    /** Taps the editor's AI Cut button and waits for the cut-out (the eraser opens on it). */
    static AiCutoutFragment proceed(EditorScreen editor) throws Exception {
        editor.activity.findViewById(R.id.proceed_button).performClick();
        EditorScreen.idle(300);
        // The screen is looked up by its class-name tag, so the reference is held before the
        // eraser opens on top of it.
        AiCutoutFragment cut = (AiCutoutFragment) editor.activity.getSupportFragmentManager()
                .findFragmentByTag(AiCutoutFragment.class.getName());
        // The eraser opening marks that the cut-out has come back.
        await(() -> editor.isOpen(EraserFragment.class));
        return cut;
    }

    /** A 60x80 picture for a background of the user's own: green left half, blue right half. */
    static File ownBackground(EditorScreen editor) throws Exception {
        File own = new File(editor.activity.getFilesDir(), "own.png");
        Bitmap halves = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        // All 60 columns are filled green first, then columns 30 to 59 are painted blue, which
        // leaves 0 to 29 green.
        halves.eraseColor(Color.GREEN);
        for (int x = 30; x < 60; x++) {
            for (int y = 0; y < 80; y++) {
                halves.setPixel(x, y, Color.BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(own)) {
            // PNG keeps the colours exact, which the exact comparisons in assertOwnBackground rely
            // on.
            halves.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return own;
    }

    /** Runs the crop screen on the request, taps its button and hands its result back to the host. */
    static void crop(Activity host, Intent cropIntent) {
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        ((ViewGroup) ((ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The crop must have succeeded before its result intent is forwarded to the host.
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // receiveResult delivers the request and the crop screen's result intent to the host's
        // result handling, as the framework would on return.
        shadowOf(host).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        EditorScreen.idle(100);
    }

    /** The composed picture shows ownBackground's halves at its corners, where the cut-out is clear. */
    static void assertOwnBackground(Bitmap composed) {
        // Corners are probed because the cut-out is transparent there, so only the background
        // shows. (2, 2) lies in the green half, and the pixel 3 in from the bottom-right corner
        // lies in the blue half.
        assertEquals(Color.GREEN, composed.getPixel(2, 2));
        assertEquals(Color.BLUE, composed.getPixel(composed.getWidth() - 3, composed.getHeight() - 3));
    }

    /**
     * photo() as a JPEG whose orientation entry cannot be read as a number, so ExifInterface gives
     * the caller's default for it. (A file with no orientation entry at all reads as
     * ORIENTATION_UNDEFINED, never as the default.)
     */
    static File photoWithUnreadableOrientation(EditorScreen editor) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo().compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        byte[] image = jpeg.toByteArray();
        // Big-endian TIFF with one IFD0 entry: Orientation (0x0112), type UNDEFINED, one byte 'x'.
        byte[] tiff = {'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 7, 0, 0, 0, 1, 'x', 0, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // These two bytes are the JPEG start-of-image marker; the new APP1 segment goes right
        // after them, and the rest of the image follows.
        out.write(image, 0, 2);
        // The segment length counts its own two length bytes, the six-byte Exif header and the
        // TIFF block: 2 + 6 + 26 = 34.
        int length = 2 + 6 + tiff.length;
        // The APP1 marker comes first, then the length with its high byte first, then the Exif
        // header.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xE1, (byte) (length >> 8), (byte) length, 'E', 'x', 'i', 'f', 0, 0});
        out.write(tiff);
        out.write(image, 2, image.length - 2);
        File file = new File(editor.activity.getFilesDir(), "unreadable-orientation.jpg");
        Files.write(file.toPath(), out.toByteArray());
        // Checks that the file really yields the caller's default of -1, so the test exercises the
        // unreadable case rather than ORIENTATION_UNDEFINED.
        assertEquals(-1, new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
        return file;
    }

    /** photo() upright: 90 wide, 120 high, its red block where it was drawn (loosely, for a JPEG). */
    static void assertUpright(Bitmap decoded) {
        assertEquals(90, decoded.getWidth());
        assertEquals(120, decoded.getHeight());
        // (35, 45) lies inside the red block and (45, 35) just above it. A quarter-turned picture
        // would move the block to x 40 to 79 and y 30 to 59, which reverses both checks.
        int inBlock = decoded.getPixel(35, 45), besideBlock = decoded.getPixel(45, 35);
        // Thresholds are used instead of exact colours because JPEG compression shifts pixel
        // values.
        assertTrue(Color.red(inBlock) > 200 && Color.green(inBlock) < 60);
        assertTrue(Color.red(besideBlock) > 200 && Color.green(besideBlock) > 200);
    }

    /** The picture the cut screens show for a background that could not be loaded. */
    static Bitmap errorPicture(Context context) {
        // Decoded from the resource so that Bitmap.sameAs can compare it pixel for pixel with what
        // the screen shows.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_error_cutter_loader);
    }

    /** A background of the list whose picture the server no longer has. */
    static BackgroundItem goneBackground(EditorScreen editor) {
        // The address is built from the backend_url string plus a path the test treats as missing.
        return new BackgroundItem(editor.activity.getString(R.string.backend_url) + "images/backgrounds/gone.png");
    }

    /** Hands the host a crop result whose picture is not there, so reading it fails. */
    static void cropThatCannotBeRead(Activity host, Intent cropIntent) {
        File gone = new File(host.getCacheDir(), "gone.png");
        // The file must not exist, so reading the crop output fails.
        assertFalse(gone.exists());
        // The missing file's URI is passed under UCrop.EXTRA_OUTPUT_URI, the extra in which uCrop
        // returns its output.
        shadowOf(host).receiveResult(cropIntent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(gone)));
        EditorScreen.idle(100);
    }

    /** Leaves the eraser that the cut-out opened, back to the AI Cut screen. */
    static void closeEraser(EditorScreen editor) {
        // The eraser's back button closes it; the eraser-tap test shows that originalBitmap is
        // still null afterwards.
        editor.activity.getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName())
                .requireView().findViewById(R.id.iv_backpress).performClick();
        EditorScreen.idle(100);
    }

    /** Opens the background menu and picks its item at index: 0 the gallery, 1 the in-app backgrounds. */
    static void chooseBackgroundMenuItem(AiCutoutFragment cut, int index) {
        cut.backgroundButton.performClick();
        EditorScreen.idle(100);
        // The menu is a popup window; the latest one recorded by the application shadow is taken
        // and searched for its ListView.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // performItemClick with a null view runs the list's item-click listener for that position
        // and id.
        menu.performItemClick(null, index, menu.getAdapter().getItemId(index));
    }

    /** Picks ownBackground in the gallery through the menu and returns the crop screen's request. */
    static Intent pickOwnBackground(EditorScreen editor, AiCutoutFragment cut) throws Exception {
        chooseBackgroundMenuItem(cut, 0);
        // The gallery pick is expected as an ACTION_PICK request for a result.
        Intent pick = shadowOf(editor.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with ownBackground's file URI as the data.
        shadowOf(editor.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ownBackground(editor))));
        EditorScreen.idle(100);
        // The picked picture starts the crop screen, whose request is the next activity started
        // for a result.
        return shadowOf(editor.activity).getNextStartedActivityForResult().intent;
    }

    static void touch(View view, int action, float... xy) {
        // Coordinates come in x, y pairs, one per pointer, so n is half their count; a trailing
        // odd value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now. The other arguments give no meta or button state,
        // precision 1, and no device, edge flags, source or flags.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void tapFirstItem(ViewGroup list) {
        View cell = list.getChildAt(0);
        // The centre of the first child, in the list's own coordinates, since getX and getY are
        // relative to the parent.
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        // A down and up pair is sent to the list itself, so the tap goes through the list's touch
        // handling rather than a direct click on the row.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    static void clickButton(View root, String text) {
        // contentEquals compares the characters whatever CharSequence type the button holds. The
        // search goes on through the whole tree, so every matching button is clicked.
        if (root instanceof Button && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickButton(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null if there is none;
     * the loop condition also stops at views that are not groups.
     */
    static ListView findList(View root) {
        if (root instanceof ListView) return (ListView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) root).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    @Test
    public void aiCutShowsTheCutOutOverTheTappedBackgroundAndDonePushesIt() throws Exception {
        EditorScreen editor = openEditor();
        AiCutoutFragment cut = proceed(editor);
        // The editor hands over its photo as a PNG, which has no orientation tag.
        assertEquals(ExifInterface.ORIENTATION_UNDEFINED, new ExifInterface(cut.photoPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
        assertUpright(cut.cutBitmap);
        Bitmap cutOut = ((BitmapDrawable) cut.cutPhotoView.getDrawable()).getBitmap();
        // The white around the block is cut away to full transparency at the corner, while the
        // centre stays exactly red.
        assertEquals(0, Color.alpha(cutOut.getPixel(0, 0)));
        assertEquals(Color.RED, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2));
        closeEraser(editor);

        // Index 1 opens the in-app background list, shown in backgroundsRecycler.
        chooseBackgroundMenuItem(cut, 1);
        EditorScreen.idle(300);
        assertEquals(View.VISIBLE, cut.backgroundsRecycler.getVisibility());
        tapFirstItem(cut.backgroundsRecycler);
        // Waits until the fetched background is shown and cutBitmap is set.
        await(() -> cut.backgroundView.getDrawable() != null && cut.cutBitmap != null);
        // A second tap on the background button hides the list.
        cut.backgroundButton.performClick();
        assertEquals(View.GONE, cut.backgroundsRecycler.getVisibility());

        crop(editor.activity, pickOwnBackground(editor, cut));
        // After the crop, the background view shows the very bitmap held in cutBitmap.
        assertSame(cut.cutBitmap, ((BitmapDrawable) cut.backgroundView.getDrawable()).getBitmap());

        // One finger drags from (100, 100) to (130, 140), which moves the view by (30, 40).
        touch(cut.cutPhotoView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(cut.cutPhotoView, MotionEvent.ACTION_MOVE, 130, 140);
        // A second pointer goes down, its index 1 shifted into the action's index bits. The
        // fingers are now at (130, 140) and (230, 140), 100 px apart.
        touch(cut.cutPhotoView, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 130, 140, 230, 140);
        // The second finger moves to (330, 140), 200 px from the first, so the scale doubles. The
        // first finger stays put, so the translation stays at (30, 40).
        touch(cut.cutPhotoView, MotionEvent.ACTION_MOVE, 130, 140, 330, 140);
        assertEquals(30f, cut.cutPhotoView.getTranslationX(), 0.01f);
        assertEquals(40f, cut.cutPhotoView.getTranslationY(), 0.01f);
        assertEquals(2f, cut.cutPhotoView.getScaleX(), 0.01f);

        // Done pushes croppedBitmap itself, composed with the own background, and the screen
        // closes after further idling.
        HistoryEntry pushed = editor.done(cut, R.id.done_button_cut);
        assertSame(cut.croppedBitmap, pushed.bitmap);
        assertOwnBackground(pushed.bitmap);
        EditorScreen.idle(500);
        assertFalse(editor.isOpen(AiCutoutFragment.class));
    }

    @Test
    public void serverErrorOffersRetryOnTheSecondServerAndNoReturnsToTheEditor() throws Exception {
        EditorScreen editor = openEditor();
        await(() -> editor.activity.recentImages.size() == 2);
        editor.activity.recentImages.clear();
        // Both server addresses are replaced with local addresses that the test uses to make each
        // cut-out request fail, in list order.
        editor.activity.recentImages.add("http://127.0.0.1:1");
        editor.activity.recentImages.add("http://127.0.0.1:9");
        editor.activity.findViewById(R.id.proceed_button).performClick();
        // The first failure shows a retry dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialStyledDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog first = ShadowDialog.getLatestDialog();

        // Yes retries on the next address in the list; that request fails as well and shows a
        // second, different dialog.
        clickButton(first.getWindow().getDecorView(), editor.activity.getString(R.string.cutter_retry_y));
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialStyledDialog
                && ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        AiCutoutFragment cut = (AiCutoutFragment) editor.activity.getSupportFragmentManager()
                .findFragmentByTag(AiCutoutFragment.class.getName());
        // The hint shows the second address, so the retry moved on to it.
        assertEquals("http://127.0.0.1:9", cut.urlHintView.getText().toString());

        // No gives up and closes the cut screen, returning to the editor.
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.activity.getString(R.string.cutter_retry_n));
        EditorScreen.idle(1000);
        assertFalse(editor.isOpen(AiCutoutFragment.class));
    }

    @Test
    public void photoWhoseOrientationCannotBeReadIsShownUpright() throws Exception {
        EditorScreen editor = openEditor();
        File jpeg = photoWithUnreadableOrientation(editor);
        // The screen is built directly on the JPEG path, with the editor's backgrounds and
        // servers, rather than on the editor's PNG.
        AiCutoutFragment cut = new AiCutoutFragment(jpeg.getPath(), editor.activity, editor.activity.mixedItems, editor.activity.recentImages);
        editor.activity.showFragment(cut);
        await(() -> editor.isOpen(EraserFragment.class));
        // The -1 default must be treated as no rotation: the photo comes back 90 by 120 with its
        // block in place.
        assertUpright(cut.cutBitmap);
    }

    @Test
    public void eraserTapWithNoEraserResultTakesThePhotoViewAtItsOwnSize() throws Exception {
        EditorScreen editor = openEditor();
        AiCutoutFragment cut = proceed(editor);
        closeEraser(editor);
        // Leaving the eraser through its back button leaves no eraser result.
        assertNull(cut.originalBitmap);
        Drawable shown = cut.cutPhotoView.getDrawable();
        // The expected size is the shown drawable's intrinsic size plus the view's padding on each
        // side.
        int width = shown.getIntrinsicWidth() + cut.cutPhotoView.getPaddingLeft() + cut.cutPhotoView.getPaddingRight();
        int height = shown.getIntrinsicHeight() + cut.cutPhotoView.getPaddingTop() + cut.cutPhotoView.getPaddingBottom();

        cut.eraserButton.performClick();
        EditorScreen.idle(100);
        EraserFragment eraser = (EraserFragment) editor.activity.getSupportFragmentManager()
                .findFragmentByTag(EraserFragment.class.getName());
        // With no eraser result, the eraser's source is taken from the photo view at that size,
        // with the red cut-out at its centre.
        assertEquals(width, eraser.sourceBitmap.getWidth());
        assertEquals(height, eraser.sourceBitmap.getHeight());
        assertEquals(Color.RED, eraser.sourceBitmap.getPixel(width / 2, height / 2));
    }

    @Test
    public void backgroundThatCannotBeReadOrFetchedLeavesNoEmptyBackgroundForDone() throws Exception {
        EditorScreen editor = openEditor();
        AiCutoutFragment cut = proceed(editor);
        closeEraser(editor);
        Bitmap photo = cut.cutBitmap;
        cropThatCannotBeRead(editor.activity, pickOwnBackground(editor, cut));
        // A crop output that cannot be read shows the loading-failure toast and keeps the same
        // cutBitmap object.
        assertEquals(editor.activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
        assertSame(photo, cut.cutBitmap);
        // Done and the eraser button stay disabled, so no empty background can be pushed.
        assertFalse(cut.doneButton.isEnabled());
        assertFalse(cut.eraserButton.isEnabled());

        chooseBackgroundMenuItem(cut, 1);
        EditorScreen.idle(300);
        // The first list item is swapped for a background the server does not have, and then
        // tapped.
        cut.backgroundsAdapter.items.set(0, goneBackground(editor));
        tapFirstItem(cut.backgroundsRecycler);
        await(() -> cut.cutBitmap != photo);
        EditorScreen.idle(100);
        // The failed fetch replaces the background with the error picture and shows the toast
        // again.
        assertTrue(errorPicture(editor.activity).sameAs(cut.cutBitmap));
        assertEquals(editor.activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
        // Hides the list before Done; Done then pushes croppedBitmap.
        cut.backgroundButton.performClick();
        HistoryEntry pushed = editor.done(cut, R.id.done_button_cut);
        assertSame(cut.croppedBitmap, pushed.bitmap);
    }

    @Test
    @Config(instrumentedPackages = "app.utils", shadows = ShadowFailingBitmapLoader.class)
    public void backgroundTheLoaderThrowsOnShowsTheErrorPictureAndAToast() throws Exception {
        EditorScreen editor = openEditor();
        AiCutoutFragment cut = proceed(editor);
        closeEraser(editor);
        Bitmap photo = cut.cutBitmap;
        chooseBackgroundMenuItem(cut, 1);
        EditorScreen.idle(300);
        tapFirstItem(cut.backgroundsRecycler);
        await(() -> cut.cutBitmap != photo);
        assertTrue(errorPicture(editor.activity).sameAs(cut.cutBitmap));
        // The error picture is both cutBitmap and what backgroundView shows.
        assertSame(cut.cutBitmap, ((BitmapDrawable) cut.backgroundView.getDrawable()).getBitmap());
        assertEquals(editor.activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
        // The progress dialog is dismissed after the failure.
        assertFalse(editor.activity.progressDialog.isShowing());
    }
}
