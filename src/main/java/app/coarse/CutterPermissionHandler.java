/*
 * Handles the result of a storage permission request for an image Uri picked in MainActivity. When
 * the permission is granted, it turns the Uri into a file path and starts CoarseActivity with that
 * path as the intent data. A plain denial shows a toast, and a permanent denial sends the user to
 * the app settings.
 */
package app.coarse;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import com.jk.click2cut.photocutbackground.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class CutterPermissionHandler implements PermissionResult {
    public final MainActivity activity;
    public final Uri uri;

    public CutterPermissionHandler(MainActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void permissionGranted() {
        String path;
        Intent intent;
        // From N onward the image is copied into the app's files directory through the content
        // resolver; older versions read the provider's _data path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(this.activity, CoarseActivity.class);
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            int nameColumn = cursor.getColumnIndex("_display_name");
            int sizeColumn = cursor.getColumnIndex("_size");
            cursor.moveToFirst();
            String displayName = cursor.getString(nameColumn);
            Long.toString(cursor.getLong(sizeColumn));
            cursor.close();
            File filesDir = activity.getFilesDir();
            // Only getName() of the display name is kept, which drops any directory parts:
            // "../x/pic.jpg" becomes "pic.jpg", so the copy lands directly in filesDir.
            File file = new File(filesDir, new File(displayName).getName());
            try {
                File parent = file.getCanonicalFile().getParentFile();
                // After canonical resolution, the file's parent must be filesDir itself. Otherwise
                // the copy is refused with an IOException, which the catch below turns into a
                // toast.
                if (parent == null || !parent.equals(filesDir.getCanonicalFile())) {
                    throw new IOException("Invalid file name: " + displayName);
                }
                InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The buffer is the available() byte count, at least 8 KiB and capped at 1 MiB (1048576 bytes).
                byte[] buffer = new byte[Math.max(Math.min(inputStream.available(), 1048576), 8192)];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                Log.e("File Size", "Size " + file.length());
                inputStream.close();
                fileOutputStream.close();
                Log.e("File Path", "Path " + file.getPath());
                Log.e("File Size", "Size " + file.length());
            } catch (Exception e) {
                // A copy failure is logged and shown, and CoarseActivity is not started.
                Log.e("Exception", e.getMessage());
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
                return;
            }
            path = file.getPath();
        } else {
            intent = new Intent(this.activity, CoarseActivity.class);
            Cursor cursor = null;
            try {
                // Before N, the provider's _data column gives the absolute file path.
                // getColumnIndexOrThrow throws if the column is missing, and the finally closes
                // the cursor either way.
                cursor = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                int dataColumn = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                path = cursor.getString(dataColumn);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The path is either the copied file or the _data value, and it reaches CoarseActivity as
        // the intent's data Uri.
        intent.setData(Uri.parse(path));
        // With CLEAR_TOP, a CoarseActivity already in the task is brought forward and the
        // activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }

    @Override
    public void permissionDenied() {
        // A plain denial only informs the user with a short toast; no activity is started.
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.cutter_permission_toast), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void permissionForeverDenied() {
        // Opens the app's settings screen, where a permission denied for good can be granted.
        activity.openSettingsApp(activity);
    }
}
