// Stand-in for PickImage's PickImageDialog (com.vansuita.pickimage, not served here): a dialog built from the
// PickSetup under the "SETUP_TAG" argument, offering gallery and/or camera. Gallery opens the system picker
// and copies the image into the cache dir; camera asks for CAMERA, then captures into a cache file through the app's
// FileProvider. The result (uri, file path, or error) goes to onPickResult, else to the opening activity if it is an
// IPickResult; cancel tells the activity if it is an IPickCancel.
package com.vansuita.pickimage.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.enums.EPickType;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PickImageDialog extends PickImageBaseDialog {
    static final int GALLERY = 1, CAMERA = 2, CAMERA_PERMISSION = 3;
    public IPickResult onPickResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub always builds its own layout and never reads the setup's system-dialog choice,
        // while the library opens the system chooser instead when that choice is set.
        PickSetup setup = (PickSetup) requireArguments().getSerializable("SETUP_TAG");
        Context context = requireContext();
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(setup.backgroundColor);
        root.setPadding(pad, pad, pad, pad);
        root.addView(text(context, setup.title, setup.titleColor, 20));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(setup.buttonOrientation);
        for (final EPickType type : setup.pickTypes) {
            boolean gallery = type == EPickType.GALLERY;
            TextView button = text(context, gallery ? setup.galleryButtonText : setup.cameraButtonText, setup.buttonTextColor, 16);
            button.setCompoundDrawablesWithIntrinsicBounds(gallery ? setup.galleryIcon : setup.cameraIcon, 0, 0, 0);
            button.setCompoundDrawablePadding(pad);
            button.setPadding(0, pad, pad, pad);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == EPickType.GALLERY) {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
                    } else {
                        takePhoto();
                    }
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        TextView cancel = text(context, setup.cancelText, setup.cancelTextColor, 16);
        cancel.setGravity(Gravity.END);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof IPickCancel) {
                    ((IPickCancel) getActivity()).onCancelClick();
                }
                dismissAllowingStateLoss();
            }
        });
        root.addView(cancel);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        PickSetup setup = (PickSetup) requireArguments().getSerializable("SETUP_TAG");
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(setup.dimAmount);
        }
    }

    private static TextView text(Context context, String text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sp);
        return view;
    }

    private File cameraFile() {
        return new File(requireContext().getCacheDir(), "pick_camera_image.jpg");
    }

    private Uri cameraUri() {
        return FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", cameraFile());
    }

    void takePhoto() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
            return;
        }
        cameraFile().delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            PickResult result = new PickResult();
            result.error = new SecurityException("Camera permission denied");
            deliver(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || (requestCode != GALLERY && requestCode != CAMERA)) {
            return;
        }
        PickResult result = new PickResult();
        try {
            if (requestCode == CAMERA) {
                if (cameraFile().length() == 0) {
                    throw new FileNotFoundException("The camera returned no image");
                }
                result.uri = cameraUri();
                result.path = cameraFile().getPath();
            } else {
                result.uri = data == null ? null : data.getData();
                if (result.uri == null) {
                    throw new FileNotFoundException("No image was picked");
                }
                File copy = new File(requireContext().getCacheDir(), "pick_gallery_image");
                try (InputStream in = requireContext().getContentResolver().openInputStream(result.uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.path = copy.getPath();
            }
        } catch (Exception e) {
            result.error = e;
        }
        deliver(result);
    }

    private void deliver(PickResult result) {
        IPickResult listener = onPickResult != null ? onPickResult
                : getActivity() instanceof IPickResult ? (IPickResult) getActivity() : null;
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onPickResult(result);
        }
    }
}
