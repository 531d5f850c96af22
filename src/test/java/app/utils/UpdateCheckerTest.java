/*
 * Runs UpdateChecker, a thread, against a local BackendServer. The checker compares the date the
 * backend serves with the one stored under keyLastUpdated in the "update_list" preferences. It
 * sets UpdateStatus.INSTANCE.updateAvailable when the two differ and stores the served date, so a
 * second run with nothing changed reports no update.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.jk.click2cut.photocutbackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Test
    public void updateIsAvailableOnlyWhenTheServedDateDiffers() throws Exception {
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("update_list", Context.MODE_PRIVATE);
        String key = context.getString(R.string.keyLastUpdated);
        // This seeded date must differ from BackendServer.UPDATE_DATE for the first check to
        // report an update.
        prefs.edit().putString(key, "15 03 2025").apply();

        check(context);
        assertTrue(UpdateStatus.INSTANCE.updateAvailable);
        // After the first run the stored value is replaced by the served date, which is what makes
        // the second run see no change.
        assertEquals(BackendServer.UPDATE_DATE, prefs.getString(key, null));

        check(context);
        assertFalse(UpdateStatus.INSTANCE.updateAvailable);
    }

    private static void check(Context context) throws InterruptedException {
        UpdateChecker checker = new UpdateChecker(UpdateStatus.INSTANCE, context);
        checker.start();
        // Waits at most 20 seconds; if the thread is still running, the assertions read whatever
        // state it has set by then.
        checker.join(20000);
    }
}
