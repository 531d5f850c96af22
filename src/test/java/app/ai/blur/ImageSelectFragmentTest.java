/*
 * Robolectric tests of the image import screen that MainActivity opens from its coarse remover
 * button. A gallery pick or camera capture is fed back as an activity result and sent on to the
 * crop screen, and the cropped output is shown as the preview. The done button then saves the
 * picture and starts CoarseActivity on it. The helpers keep the order each test needs: click a
 * tile, idle the main looper, then take the activity started for result and answer it.
 */
package app.ai.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import com.jk.click2cut.photocutbackground.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectFragmentTest {
    private MainActivity activity;
    private ImageSelectFragment fragment;

    @Before
    public void openImportScreen() throws Exception {
        // FileProvider caches its roots statically, and each test has a new data dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_coarse_remover).performClick();
        // The click's fragment transaction runs on the main looper, so without idling here
        // findFragmentByTag would not yet see the import fragment.
        idle();
        fragment = (ImageSelectFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_import");
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A white w x h picture with a block in its middle half: red on the left, blue on the right. */
    private static void writePng(File file, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // For 60 x 80 the block spans x 15..44 and y 20..59, red for x below 30 and blue from 30
        // on.
        for (int x = w / 4; x < w * 3 / 4; x++) {
            for (int y = h / 4; y < h * 3 / 4; y++) {
                bitmap.setPixel(x, y, x < w / 2 ? Color.RED : Color.BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel decodes to the exact colour the assertions compare,
            // and the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Checks the size and three sample pixels. For 60 x 80 these are a white (1, 1), red at (22,
     * 40) and blue at (37, 40), so a mirrored or rotated picture fails.
     */
    private static void assertPicture(Bitmap bitmap, int w, int h) {
        assertEquals(w, bitmap.getWidth());
        assertEquals(h, bitmap.getHeight());
        assertEquals(Color.WHITE, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(w * 3 / 8, h / 2));
        assertEquals(Color.BLUE, bitmap.getPixel(w * 5 / 8, h / 2));
    }

    private Bitmap preview() {
        return ((BitmapDrawable) fragment.imageView.getDrawable()).getBitmap();
    }

    /** Runs the crop screen the fragment started, taps its button, and hands its result back. */
    private Intent crop() {
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        AiCutoutFragmentTest.crop(activity, cropIntent);
        // The intent is returned so callers can read its InputUri and OutputUri extras.
        return cropIntent;
    }

    private Intent nextForResult(View tile) {
        tile.performClick();
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void galleryPickIsCroppedPreviewedAndOpensTheEditor() throws Exception {
        Intent pick = nextForResult(fragment.galleryContainer);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        writePng(picked, 60, 80);
        // Before any picture arrives the done button is hidden.
        assertEquals(View.GONE, fragment.doneButton.getVisibility());

        // The pick result carries the file URI as its data, the form a gallery result takes.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropIntent = crop();
        assertEquals(Uri.fromFile(picked), cropIntent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        Uri output = cropIntent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // The fragment's currentUri is expected to be the crop's output URI, not the picked file.
        assertEquals(output, fragment.currentUri);
        assertPicture(preview(), 60, 80);
        assertEquals(View.VISIBLE, fragment.doneButton.getVisibility());

        fragment.doneButton.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoarseActivity.class.getName(), editor.getComponent().getClassName());
        File saved = new File(activity.getExternalFilesDir(null), "TEMP_USER_SELECTED_IMAGE.png");
        assertEquals(saved.getPath(), editor.getData().toString());
        assertPicture(BitmapFactory.decodeFile(saved.getPath()), 60, 80);
        // Launching CoarseActivity with that same intent checks that the editor itself loads the
        // saved picture.
        CoarseActivity opened = Robolectric.buildActivity(CoarseActivity.class, editor).setup().get();
        idle();
        assertPicture(opened.bitmap, 60, 80);
    }

    @Test
    public void cameraCaptureGoesThroughTheSameCrop() throws Exception {
        Intent capture = nextForResult(fragment.cameraContainer);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri cameraUri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed a content URI, which must also be the one the fragment keeps as
        // cameraUri.
        assertEquals("content", cameraUri.getScheme());
        assertEquals(fragment.cameraUri, cameraUri);
        File photo = new File(activity.getExternalFilesDir(null), "temp_cam_image.png");
        writePng(photo, 40, 56);
        // the provider's file streams need JDK internals that the test JVM does not open: serve the photo directly
        shadowOf(activity.getContentResolver()).registerInputStream(cameraUri, new FileInputStream(photo));

        // The capture result has no data intent, so the fragment has to crop from the URI it gave
        // the camera.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(cameraUri, crop().getParcelableExtra("com.yalantis.ucrop.InputUri"));
        assertPicture(preview(), 40, 56);
    }

    @Test
    public void cancelledPickOrCropShowsTheErrorAndKeepsThePreview() throws Exception {
        Intent pick = nextForResult(fragment.galleryContainer);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Error in loading image from Gallery. Please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(fragment.imageView.getDrawable());

        File picked = new File(activity.getCacheDir(), "picked.png");
        writePng(picked, 20, 20);
        pick = nextForResult(fragment.galleryContainer);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Resetting here makes the assertion below see only a toast raised by the cancelled crop,
        // not the earlier one.
        ShadowToast.reset();
        // The crop intent is answered directly with RESULT_CANCELED, so the crop screen never
        // runs.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Error in loading image from Gallery. Please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(fragment.imageView.getDrawable());
    }
}
