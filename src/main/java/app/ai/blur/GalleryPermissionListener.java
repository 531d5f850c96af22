/*
 * Once Dexter reports every requested permission granted, opens the system picker for external
 * media images, started from the fragment with request code 1; if any permission is denied,
 * nothing happens. Rationale prompts just continue the request without showing anything.
 */
package app.ai.blur;

import android.content.Intent;
import android.provider.MediaStore;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class GalleryPermissionListener implements MultiplePermissionsListener {
    public final ImageSelectFragment fragment;

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }

    public GalleryPermissionListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            fragment.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }
}
