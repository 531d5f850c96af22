/*
 * Stand-in for the runtime-permission helper library's base activity (not served here): asks for the permissions not yet granted and reports the result to a PermissionResult.
 */
package permission.auron.com.marshmallowpermissionhelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class ActivityManagePermission extends AppCompatActivity {
    private static final int REQUEST_CODE = 200;
    private PermissionResult callback;

    /** Asks for the permissions not granted yet; when all are granted, calls back at once. */
    public void askCompactPermissions(String[] permissions, PermissionResult callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.permissionGranted();
            return;
        }
        this.callback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** Opens the app's settings screen, where a permission denied for good can be granted. */
    public void openSettingsApp(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        PermissionResult result = callback;
        callback = null;
        boolean denied = grantResults.length == 0;
        boolean forGood = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    forGood = true;
                }
            }
        }
        if (!denied) {
            result.permissionGranted();
        } else if (forGood) {
            result.permissionForeverDenied();
        } else {
            result.permissionDenied();
        }
    }
}
