/*
 * Checks CreationActivity, which lists the PNGs saved in the app's folder under its external
 * Pictures directory. Before each test the storage permission is granted, FileProvider's static
 * root cache is cleared and the folder is created. Tests write small blue PNGs with chosen
 * modification times and launch the activity. They then use the grid and the viewer fragment
 * tagged "fragment_screen" that a tap opens, including its share, delete and edit buttons. The
 * grid is measured and laid out by hand whenever a view holder is needed.
 */
package com.jk.click2cut.photocutbackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The Creations screen, from its launch: grid, viewer, share, delete, edit. */
@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {
    private File folder;

    @Before
    public void grantStorage() throws Exception {
        // FileProvider caches its roots statically, and each test has a new data dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // READ_MEDIA_IMAGES is granted up front, so the activity loads the grid unless a test
        // denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "1Click2Cut");
        folder.mkdirs();
    }

    /**
     * Writes an 8x8 blue PNG and sets its modification time, which the tests use to control the
     * grid's order.
     */
    private File png(String name, long modified) throws Exception {
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CreationActivity launch() {
        // Setup, then an idle so that posted loading has finished.
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out with a real size.
     * Without this 480x800 pass, findViewHolderForAdapterPosition would return null.
     */
    private static RecyclerView grid(CreationActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.album_list);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    /**
     * Reads the file name shown by the item at that position; fails with a NullPointerException if
     * that position has no laid-out holder.
     */
    private static String nameAt(CreationActivity activity, int position) {
        return ((TextView) grid(activity).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.media_name)).getText().toString();
    }

    /** Taps a grid item and returns the viewer it opens. */
    private static Fragment open(CreationActivity activity, int position) {
        // Tapping an item opens the viewer; the lookup returns null if no fragment with that tag
        // was added.
        grid(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("fragment_screen");
    }

    @Test
    public void gridShowsSavedPngsNewestFirst() throws Exception {
        // Times of 1,000,000, 3,000,000 and 2,000,000 ms give the order new, middle, old when
        // sorted newest first. The .txt file is not listed, so three items remain.
        png("old.png", 1_000_000L);
        png("new.png", 3_000_000L);
        png("middle.png", 2_000_000L);
        new File(folder, "notes.txt").createNewFile();

        CreationActivity activity = launch();

        assertEquals(3, grid(activity).getAdapter().getItemCount());
        assertEquals("new.png", nameAt(activity, 0));
        assertEquals("middle.png", nameAt(activity, 1));
        assertEquals("old.png", nameAt(activity, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.directory_empty).getVisibility());
    }

    @Test
    public void gridWithNoImagesShowsTheEmptyView() {
        CreationActivity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.directory_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.album_list).getVisibility());
    }

    @Test
    public void deniedPermissionShowsTheToastAndNoGrid() throws Exception {
        png("kept.png", 1_000_000L);
        // Denied after a PNG exists, so the empty grid comes from the denial, not from a missing
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CreationActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        // With the rationale flag true, the denied result below leads to the permission toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);

        // The permission result is delivered straight to the activity using the recorded request's
        // code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(activity.getString(R.string.cutter_permission_toast), ShadowToast.getTextOfLatestToast());
        // The denied path never attaches an adapter to the grid.
        assertNull(grid(activity).getAdapter());
    }

    @Test
    public void tapOpensTheViewerAndBackReturnsThenFinishes() throws Exception {
        File image = png("one.png", 1_000_000L);
        CreationActivity activity = launch();

        Fragment viewer = open(activity, 0);
        assertNotNull(viewer);
        // The viewer receives the file's absolute path under "image_path" and shows it in
        // image_events.
        assertEquals(image.getAbsolutePath(), viewer.getArguments().getString("image_path"));
        assertNotNull(((android.widget.ImageView) viewer.requireView().findViewById(R.id.image_events)).getDrawable());

        // The first back only removes the viewer; the second, with no viewer open, finishes the
        // activity.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_screen"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOpensAChooserWithTheImageAndKeepsTheFile() throws Exception {
        File image = png("shared.png", 1_000_000L);
        CreationActivity activity = launch();
        Fragment viewer = open(activity, 0);

        viewer.requireView().findViewById(R.id.share_press).performClick();
        // Steps a full second of looper time rather than only the tasks due now, so delayed work
        // started by the share button also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content: Uri, which is why FileProvider's roots must match this
        // test's directories. Reading it back gives the 8-pixel-wide PNG.
        assertEquals("content", stream.getScheme());
        assertEquals(8, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)).getWidth());
        assertTrue(image.exists());
    }

    @Test
    public void deleteRemovesTheFileAndItsItemThenShowsTheEmptyView() throws Exception {
        // The newer file sorts first, so position 0 is newer.png and the first delete removes it.
        File older = png("older.png", 1_000_000L);
        File newer = png("newer.png", 2_000_000L);
        CreationActivity activity = launch();

        open(activity, 0).requireView().findViewById(R.id.delete_press).performClick();
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_screen"));
        // After a delete the viewer closes and the grid drops to one item, the remaining older
        // file.
        assertEquals(1, grid(activity).getAdapter().getItemCount());
        assertEquals("older.png", nameAt(activity, 0));

        open(activity, 0).requireView().findViewById(R.id.delete_press).performClick();
        idle();
        assertFalse(older.exists());
        // Deleting the last picture switches to the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.directory_empty).getVisibility());
    }

    @Test
    public void editOpensTheEditorWithTheImage() throws Exception {
        File image = png("edit.png", 1_000_000L);
        CreationActivity activity = launch();

        open(activity, 0).requireView().findViewById(R.id.edit_press).performClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoarseActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the plain absolute path as its data, the same form the other editor
        // tests pass.
        assertEquals(image.getAbsolutePath(), editor.getData().toString());
    }
}
