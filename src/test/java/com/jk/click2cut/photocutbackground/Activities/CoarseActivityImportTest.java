/*
 * Checks CoarseActivity's image import. The import button opens the pick-image dialog, and its
 * gallery entry starts a gallery request for a result. Delivering that result decides what
 * happens: a picked image restarts CoarseActivity on that picture, and a result with no data shows
 * a toast. Each test first sets up MainActivity, then opens the editor on a blue PNG. The main
 * looper is drained after each step so that posted work has run before anything is checked.
 */
package com.jk.click2cut.photocutbackground.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jk.click2cut.photocutbackground.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CoarseActivityImportTest {
    private CoarseActivity activity;

    /**
     * Writes a 40x40 solid-colour PNG into the app's files directory and returns it, so tests can
     * compare file bytes later.
     */
    private static File png(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle() {
        // Runs every task already due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openEditor() throws Exception {
        // the import button reaches the ads through the home screen
        Robolectric.buildActivity(MainActivity.class).setup();
        // The data is a bare file path parsed as a Uri, with no scheme, unlike the file: Uri that
        // the gallery result carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoarseActivity.class)
                .setData(Uri.parse(png("photo.png", Color.BLUE).getPath()));
        activity = Robolectric.buildActivity(CoarseActivity.class, intent).setup().get();
        idle();
    }

    /** Taps the import button, then the picker's gallery entry; returns the gallery request. */
    private Intent pickFromGallery() {
        activity.findViewById(R.id.fab_cutter_import).performClick();
        idle();
        // The dialog is looked up by the picker library's own tag; if it never appeared, the cast
        // value is null and requireView throws.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(com.vansuita.pickimage.dialog.PickImageBaseDialog.DIALOG_FRAGMENT_TAG);
        // The gallery entry is found by its visible text, so this depends on the
        // cutter_menu_gallery string.
        View gallery = find((ViewGroup) picker.requireView(), activity.getString(R.string.cutter_menu_gallery));
        gallery.performClick();
        // Consumes the recorded start-for-result and returns its intent, which receiveResult needs
        // to route the answer back to the same request.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Depth-first search that checks each child before descending into it, and returns the first
     * TextView whose text equals the given text, or null.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            View found = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pickedImageRestartsTheEditorWithIt() throws Exception {
        File picked = png("picked.png", Color.GREEN);
        Intent request = pickFromGallery();
        // The gallery answer carries a file: Uri for the picked PNG.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoarseActivity.class.getName(), restart.getComponent().getClassName());
        // The restart's data is a plain path; byte-equal contents show the editor was restarted on
        // the picked picture, whether that path is a copy or the same file.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(restart.getData().toString()).toPath()));
    }

    @Test
    public void failedPickShowsItsMessage() {
        Intent request = pickFromGallery();
        // RESULT_OK with no data Uri is still treated as a failed pick.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("No image was picked", ShadowToast.getTextOfLatestToast());
    }
}
