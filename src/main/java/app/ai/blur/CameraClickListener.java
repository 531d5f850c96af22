/*
 * Turns a tap on the camera tile into a Dexter permission request, passing the fragment on so the
 * permission listener can act on it.
 */
package app.ai.blur;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;

/** Camera tile: asks for CAMERA, then CameraPermissionListener starts the capture. */
public final class CameraClickListener implements View.OnClickListener {
    public final ImageSelectFragment fragment;

    public CameraClickListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dexter takes the activity as context, so the fragment must be attached when the tile is
        // tapped.
        Dexter.withContext(fragment.getActivity())
                .withPermissions(Manifest.permission.CAMERA)
                .withListener(new CameraPermissionListener(fragment))
                .check();
    }
}
