package app.coarse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.akexorcist.localizationactivity.ui.BlankDummyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import localization.LocaleStore;
import permissions.runtime.PermissionCallback;

/** The app's base activity: runtime permissions (PermissionHost) and languages (LocalizedActivity). */
@RunWith(RobolectricTestRunner.class)
public class LocalizedActivityTest {
    public static class Screen extends LocalizedActivity {
    }

    static class Answers implements PermissionCallback {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onGranted() {
            heard.add("granted");
        }

        @Override
        public void onDenied() {
            heard.add("denied");
        }

        @Override
        public void onRequestAgain() {
            heard.add("settings");
        }
    }

    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private List<String> ask(boolean rationale, int... results) {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Answers answers = new Answers();
        screen.z(ASKED, answers);
        // only the missing permission is asked for
        String[] requested = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(1, requested.length);
        assertEquals(Manifest.permission.CAMERA, requested[0]);
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, rationale);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, requested, results);
        return answers.heard;
    }

    @Test
    public void permissionAnswersReachTheirCallbacks() {
        assertEquals(List.of("granted"), ask(false, PackageManager.PERMISSION_GRANTED));
        assertEquals(List.of("denied"), ask(true, PackageManager.PERMISSION_DENIED));
        assertEquals(List.of("settings"), ask(false, PackageManager.PERMISSION_DENIED));

        // denied for good: the settings screen of the app opens
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.requestPermission(screen);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getData().toString());
    }

    @Test
    public void grantedPermissionsCallBackAtOnce() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        Answers answers = new Answers();
        screen.z(ASKED, answers);
        assertEquals(List.of("granted"), answers.heard);
        assertEquals(null, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void changeLanguageRestartsTheScreenInThatLanguage() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals(Locale.ENGLISH, screen.getLocale());

        screen.changeLanguage("fr");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new Locale("fr"), LocaleStore.getLocale(screen));
        Intent blank = shadowOf(screen).getNextStartedActivity();
        assertEquals(BlankDummyActivity.class.getName(), blank.getComponent().getClassName());
        Activity recreated = controller.get();
        assertNotSame(screen, recreated);
        assertEquals("fr", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());

        Screen next = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("fr", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
