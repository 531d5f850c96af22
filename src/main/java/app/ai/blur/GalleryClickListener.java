/*
 * Turns a tap on the gallery tile into a Dexter request for the single image-read permission that
 * fits the running Android version, handing the fragment to the listener that acts on the outcome.
 */
package app.ai.blur;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.karumi.dexter.Dexter;

/** Gallery tile: asks for read access to the images (READ_MEDIA_IMAGES from API 33), then GalleryPermissionListener. */
public final class GalleryClickListener implements View.OnClickListener {
    public final ImageSelectFragment fragment;

    public GalleryClickListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Dexter.withContext(fragment.getActivity())
                .withPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new GalleryPermissionListener(fragment))
                .check();
    }
}
