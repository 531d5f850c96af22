/*
 * Once Dexter reports every requested permission granted, launches the camera capture intent with
 * its output set to a FileProvider URI for a file in the app's external files directory. The URI
 * is also stored on the fragment, and the activity is started from the fragment with request code
 * 2. Rationale prompts just continue the request, and a denial does nothing.
 */
package app.ai.blur;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.List;

public class CameraPermissionListener implements MultiplePermissionsListener {
    public final ImageSelectFragment fragment;

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }

    public CameraPermissionListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File temp = new File(fragment.getContext().getExternalFilesDir(null), "temp_cam_image.png");
            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // provider with that authority is declared for the app.
            fragment.cameraUri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".fileprovider", temp);
            intent.putExtra("output", fragment.cameraUri);
            fragment.startActivityForResult(intent, 2);
        }
    }
}
