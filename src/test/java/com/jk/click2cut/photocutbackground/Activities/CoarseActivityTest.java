/*
 * Drives CoarseActivity, the photo editor, under Robolectric with native graphics and a local
 * BackendServer started once for the class. Each test opens the editor on a 60x40 PNG, red on the
 * left half and blue on the right, whose plain path is passed as the intent data. Work that
 * finishes on background threads is awaited with waitFor, which alternates real sleeps with steps
 * of the main looper. The tests cover loading, the backend lists, stickers, unreadable input, the
 * undo/redo stack fed by pushEditState, save, share, the done action and back navigation.
 */
package com.jk.click2cut.photocutbackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jk.click2cut.photocutbackground.R;
import com.jk.click2cut.photocutbackground.Services.CleanDirectoryService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.ai.blur.ImageSelectFragment;
import app.models.BackgroundItem;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoarseActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // One server serves every test in the class; it is started before any editor asks it for
        // lists or stickers.
        BackendServer.start();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task due by
        // then, so delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Up to 200 rounds, each with 50 ms of real sleep and 50 ms of looper time, about 10 s in all.
     * The sleep lets background threads progress and the idle delivers what they posted to the
     * main thread. The final assert makes a timeout fail the test instead of passing silently.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the editor, as the home screen does, on a 60x40 photo: red, with a blue right half. */
    private static CoarseActivity open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 30; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The data is a bare path with no scheme.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoarseActivity.class).setData(Uri.parse(file.getPath()));
        CoarseActivity activity = Robolectric.buildActivity(CoarseActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    private static Bitmap shown(CoarseActivity activity) {
        // Throws ClassCastException if the photo view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
    }

    /**
     * Same 60x40 size as the photo but one colour, so the shown or saved image can be told apart
     * by identity or by any pixel.
     */
    private static Bitmap edit(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * DOWN then UP at the same point 50 ms apart, sent to the given view, so a RecyclerView routes
     * the touch to whichever tile lies under those coordinates.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the sticker grid, waits for the backend's list and returns the first tile. */
    private static View firstSticker(CoarseActivity activity) throws InterruptedException {
        activity.findViewById(R.id.sticker_button).performClick();
        // Waits for the backend's sticker list, then gives the recycler 500 ms of looper time to
        // lay out its tiles before the first child is read.
        waitFor(() -> !activity.stickerAdapter.stickerPaths.isEmpty());
        idle(500);
        return activity.stickerRecycler.getChildAt(0);
    }

    @Test
    public void opensThePhotoUprightAndLoadsTheBackendLists() throws Exception {
        CoarseActivity activity = open();

        // Width 60, not 40, and blue at x=45 in the right half, show the photo was not rotated or
        // mirrored.
        assertEquals(60, activity.bitmap.getWidth());
        assertEquals(Color.BLUE, activity.bitmap.getPixel(45, 5));
        assertSame(activity.bitmap, shown(activity));
        // The editor works on a temp copy: imagePath points at tempFile, and decoding that copy
        // gives the original height of 40.
        assertEquals(activity.tempFile.getPath(), activity.imagePath);
        assertEquals(40, BitmapFactory.decodeFile(activity.tempFile.getPath()).getHeight());

        // The recent, sticker and background lists arrive asynchronously; all three must be
        // non-empty before their URLs are checked.
        waitFor(() -> !activity.recentImages.isEmpty() && !activity.stickerAdapter.stickerPaths.isEmpty() && !activity.mixedItems.isEmpty());
        String backend = activity.getString(R.string.backend_url);
        // Each list's entries start with backend_url, so they are built from the configured
        // backend address.
        assertTrue(activity.recentImages.get(0).startsWith(backend));
        assertTrue(activity.stickerAdapter.stickerPaths.get(0).startsWith(backend));
        assertTrue(((BackgroundItem) activity.mixedItems.get(0)).imageUrl.startsWith(backend));
    }

    @Test
    public void tappedStickerIsAddedOverThePhoto() throws Exception {
        CoarseActivity activity = open();
        View first = firstSticker(activity);
        assertEquals(View.VISIBLE, activity.stickerRecycler.getVisibility());

        // getX/getY are relative to the recycler, matching the coordinates the recycler receives,
        // so this taps the centre of the first tile.
        tap(activity.stickerRecycler, first.getX() + first.getWidth() / 2f, first.getY() + first.getHeight() / 2f);
        // The sticker is downloaded in the background; success is counted by the sticker view's
        // list.
        waitFor(() -> activity.stickerView.stickers.size() == 1);

        // After a sticker is added the grid hides and the save and share buttons become enabled.
        assertEquals(View.INVISIBLE, activity.stickerRecycler.getVisibility());
        assertTrue(activity.saveButton.isEnabled());
        assertTrue(activity.shareButton.isEnabled());
    }

    @Test
    public void failedStickerDownloadAddsNoStickerAndSaysSo() throws Exception {
        CoarseActivity activity = open();
        View first = firstSticker(activity);
        // the sticker's server cannot be reached
        activity.stickerAdapter.stickerPaths.set(0, "http://127.0.0.1:9/images/stickers/star.png");
        tap(activity.stickerRecycler, first.getX() + first.getWidth() / 2f, first.getY() + first.getHeight() / 2f);
        // The progress dialog closing marks the point where the failed download has been handled.
        waitFor(() -> !activity.progressDialog.isShowing());

        assertEquals(0, activity.stickerView.stickers.size());
        assertEquals(activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
        // The grid stays visible after the failure, unlike the success case.
        assertEquals(View.VISIBLE, activity.stickerRecycler.getVisibility());
    }

    @Test
    public void unreadablePictureClosesTheEditorWithAMessage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Text bytes under a .png name, so decoding the picture fails.
            out.write("not a picture".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoarseActivity.class).setData(Uri.parse(file.getPath()));
        // No idle follows, so the finish and the toast both happen during setup itself.
        CoarseActivity activity = Robolectric.buildActivity(CoarseActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.pic_loading_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoShowsTheEarlierEditAndRedoTheLater() throws Exception {
        CoarseActivity activity = open();
        Bitmap blurred = edit(Color.GREEN);
        Bitmap filtered = edit(Color.YELLOW);
        // Two edits are pushed; the original photo is the base under them.
        activity.pushEditState(blurred, "key_blur");
        activity.pushEditState(filtered, "key_filters");
        // Fab visibility changes may be posted or animated, so a full second of looper time runs
        // first.
        idle(1000);
        assertEquals(View.VISIBLE, activity.undoFab.getVisibility());
        // Redo stays hidden until something has been undone.
        assertEquals(View.GONE, activity.redoFab.getVisibility());

        activity.undoFab.performClick();
        idle(1000);
        // Undo shows the exact bitmap pushed first, not a copy and not the original photo.
        assertSame(blurred, shown(activity));
        assertEquals(View.VISIBLE, activity.redoFab.getVisibility());

        activity.redoFab.performClick();
        idle(1000);
        assertSame(filtered, shown(activity));
        // Redo shows the later edit again, and with nothing left to redo its button hides.
        assertEquals(View.GONE, activity.redoFab.getVisibility());
    }

    @Test
    public void saveWritesThePictureAndOpensTheCreations() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        CoarseActivity activity = open();
        activity.pushEditState(edit(Color.GREEN), "key_blur");
        List<Thread> drawnOn = new CopyOnWriteArrayList<>();
        // A 10x10 probe view that records the thread of each onDraw call.
        activity.transparentView.addView(new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
            }
        }, 10, 10);
        idle(100);
        // Draws from the normal layout pass are discarded, so only draws caused by the save are
        // checked.
        drawnOn.clear();
        activity.saveButton.performClick();
        // Saving finishes by starting an activity; peek does not consume it, so the same intent is
        // read again at the end.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // the capture drew the editor's views on the UI thread
        assertFalse(drawnOn.isEmpty());
        // Every draw during the capture must have run on the main looper's thread.
        for (Thread thread : drawnOn) {
            assertSame(Looper.getMainLooper().getThread(), thread);
        }

        // Exactly one picture is expected in the app's folder under its external Pictures
        // directory, so that folder must be empty before the save.
        File[] saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "1Click2Cut").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The centre is green, the pushed edit's colour; on the original photo that point would be
        // red or blue.
        assertEquals(Color.GREEN, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1Click2Cut"));
        assertEquals(CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheImageWithTheShareText() throws Exception {
        CoarseActivity activity = open();
        activity.pushEditState(edit(Color.GREEN), "key_blur");
        // No idle is needed, so the chooser is started synchronously by the click.
        activity.shareButton.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // EXTRA_TEXT is the share text, a single space, then the app link.
        assertEquals(activity.getString(R.string.cutter_share_image_text) + " " + activity.getString(R.string.cutter_share_app_link),
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri's path is a readable file holding the current edit.
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(image.getPath()).getPixel(5, 5));
    }

    @Test
    public void doneHidesTheControlsAndShowsTheImageSelectScreen() throws Exception {
        // Launching the home screen first gives MainActivity.instance, read at the end, a live
        // screen to receive the pending Uri.
        Robolectric.buildActivity(MainActivity.class).setup();
        CoarseActivity activity = open();
        activity.pushEditState(edit(Color.GREEN), "key_blur");
        activity.editFab.performClick();
        idle(1000);

        assertEquals(View.GONE, activity.buttonScroll.getVisibility());
        assertEquals(View.GONE, activity.toolbarContainer.getVisibility());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ImageSelectFragment.class.getName()));
        // The editor hands over its imageUri object itself, not an equal copy.
        assertSame(activity.imageUri, MainActivity.instance.pendingUri);
    }

    @Test
    public void backClosesTheToolThenTheStickerGridThenTheEditor() throws Exception {
        CoarseActivity activity = open();
        // The effect tool replaces the button strip. The first back must close that tool, emptying
        // the fragment back stack and restoring both control rows.
        activity.findViewById(R.id.effect_button).performClick();
        idle(200);
        assertEquals(View.GONE, activity.buttonScroll.getVisibility());
        activity.backButton.performClick();
        idle(1000);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, activity.buttonScroll.getVisibility());
        assertEquals(View.VISIBLE, activity.toolbarContainer.getVisibility());

        // With the sticker grid open, back only hides the grid and shows transparentView again,
        // synchronously.
        activity.findViewById(R.id.sticker_button).performClick();
        activity.backButton.performClick();
        assertEquals(View.GONE, activity.stickerRecycler.getVisibility());
        assertEquals(View.VISIBLE, activity.transparentView.getVisibility());

        // A third back cleans up and closes: it starts CleanDirectoryService with the editor's
        // temp directory under "directory_path", then finishes the editor.
        activity.backButton.performClick();
        Intent clean = shadowOf(activity).getNextStartedService();
        assertEquals(CleanDirectoryService.class.getName(), clean.getComponent().getClassName());
        assertEquals(activity.tempDir.getPath(), clean.getStringExtra("directory_path"));
        assertTrue(activity.isFinishing());
    }
}
