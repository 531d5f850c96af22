/*
 * Drives the directory cleaning service directly. Each test builds an intent that names a path,
 * creates the service under Robolectric and calls onHandleIntent on the test thread. It then
 * checks the file system and the service's foreground state.
 */
package com.jk.click2cut.photocutbackground.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CleanDirectoryServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * onHandleIntent is called synchronously instead of through startService, so all work is done
     * before clean returns and no worker thread needs waiting for. The directory_path extra is the
     * only input.
     */
    private CleanDirectoryService clean(File directory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanDirectoryService.class)
                .putExtra("directory_path", directory.getPath());
        CleanDirectoryService service = Robolectric.buildService(CleanDirectoryService.class, intent).create().get();
        service.onHandleIntent(intent);
        return service;
    }

    @Test
    public void deletesTheDirectoryTreeInTheForeground() throws Exception {
        // A nested tree with a file at each level, so the deletion has to recurse, since a
        // non-empty directory cannot be deleted directly.
        File dir = tmp.newFolder("1Click2CutTemp");
        new File(dir, "a.png").createNewFile();
        File sub = new File(dir, "sub");
        sub.mkdirs();
        new File(sub, "b.png").createNewFile();

        CleanDirectoryService service = clean(dir);

        assertFalse(dir.exists());
        // The service must have gone into the foreground with notification id 1337 and left it
        // again by the time onHandleIntent returns.
        assertEquals(1337, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void aMissingDirectoryIsNoError() {
        // This path is never created, so the test only passes if a missing directory ends without
        // an exception.
        File missing = new File(tmp.getRoot(), "gone");
        clean(missing);
        assertFalse(missing.exists());
    }
}
