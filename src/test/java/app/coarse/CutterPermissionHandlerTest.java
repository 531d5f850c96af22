/*
 * A Robolectric test of sharing an image into the app. MainActivity receives an ACTION_SEND intent
 * with a content URI, copies the stream into its files directory and starts CoarseActivity on the
 * copy. The test serves that URI from a stream whose available() always returns 0 and checks that
 * the copy is complete byte for byte.
 */
package app.coarse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CutterPermissionHandlerTest {
    @Test
    public void sharedImageIsCopiedIntoTheAppAndOpenedInTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider caches its roots statically, and each test has a new data dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The 20000 seeded random bytes are not a real image; only an exact copy is checked, so
        // they need not decode.
        byte[] image = new byte[20000];
        new Random(5).nextBytes(image);
        File shared = new File(app.getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(shared)) {
            out.write(image);
        }
        // The authority is the package name plus .fileprovider, which gives a content URI for the
        // cache file.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", shared);
        // a content stream that reports nothing available until read, as streams from other apps may
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FilterInputStream(new ByteArrayInputStream(image)) {
            @Override
            public int available() {
                return 0;
            }
        });
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();

        Intent started;
        // Other activities may start first, so this skips them until CoarseActivity; if it never
        // starts, the loop fails with a NullPointerException.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (!CoarseActivity.class.getName().equals(started.getComponent().getClassName()));
        File copy = new File(app.getFilesDir(), "shared.png");
        // The editor is given the copy's plain path, not the original content URI.
        assertEquals(copy.getPath(), started.getData().toString());
        assertArrayEquals(image, Files.readAllBytes(copy.toPath()));
    }
}
