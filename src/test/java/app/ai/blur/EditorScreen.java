package app.ai.blur;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.history.HistoryEntry;
import backend.BackendServer;

/** Opens the editor on a photo and drives its tool screens, for the tool screens' tests. */
final class EditorScreen {
    final CoarseActivity activity;

    EditorScreen(Bitmap photo) throws Exception {
        BackendServer.start();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoarseActivity.class)
                .setData(Uri.parse(file.getPath()));
        activity = Robolectric.buildActivity(CoarseActivity.class, intent).setup().get();
        idle(100);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the editor's button and returns the screen it opened. */
    <T extends Fragment> T open(int buttonId, Class<T> screen) {
        activity.findViewById(buttonId).performClick();
        idle(100);
        return screen.cast(activity.getSupportFragmentManager().findFragmentByTag(screen.getName()));
    }

    /** Taps a row of the screen's list. */
    static void tapRow(Fragment screen, int listId, int row) {
        ((RecyclerView) screen.requireView().findViewById(listId)).getChildAt(row).performClick();
    }

    /** Taps the screen's Done button and returns the edit state it pushed. */
    HistoryEntry done(Fragment screen, int doneId) {
        screen.requireView().findViewById(doneId).performClick();
        idle(1000);
        return activity.undoManager.history.current.entry;
    }

    boolean isOpen(Class<? extends Fragment> screen) {
        return activity.getSupportFragmentManager().findFragmentByTag(screen.getName()) != null;
    }
}
