// Stand-in for PickImage's PickImageDialog (com.vansuita.pickimage, not served here): a dialog built from the
// d.k.a.d.a_2 setup under the "SETUP_TAG" argument, offering gallery and/or camera. Gallery opens the system picker
// and copies the image into the cache dir; camera asks for CAMERA, then captures into a cache file through the app's
// FileProvider. The result (uri, file path, or error) goes to v0, else to the opening activity if it is a
// d.k.a.h.c_2; cancel tells the activity if it is a d.k.a.h.a_2.
package d.k.a.e;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class d_2 extends a_2 {
    static final int GALLERY = 1, CAMERA = 2, CAMERA_PERMISSION = 3;
    public d.k.a.h.c_2 v0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d.k.a.d.a_2 setup = (d.k.a.d.a_2) requireArguments().getSerializable("SETUP_TAG");
        Context context = requireContext();
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(setup.d_4);
        root.setPadding(pad, pad, pad, pad);
        root.addView(text(context, setup.b, setup.c, 20));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(setup.w);
        for (final d.k.a.f.a_2 type : setup.o) {
            boolean gallery = type == d.k.a.f.a_2.GALLERY;
            TextView button = text(context, gallery ? setup.s : setup.r, setup.i, 16);
            button.setCompoundDrawablesWithIntrinsicBounds(gallery ? setup.q : setup.p, 0, 0, 0);
            button.setCompoundDrawablePadding(pad);
            button.setPadding(0, pad, pad, pad);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == d.k.a.f.a_2.GALLERY) {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
                    } else {
                        takePhoto();
                    }
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        TextView cancel = text(context, setup.g, setup.h, 16);
        cancel.setGravity(Gravity.END);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof d.k.a.h.a_2) {
                    ((d.k.a.h.a_2) getActivity()).j();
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
        d.k.a.d.a_2 setup = (d.k.a.d.a_2) requireArguments().getSerializable("SETUP_TAG");
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(setup.j);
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
            d.k.a.c.a_2 result = new d.k.a.c.a_2();
            result.c = new SecurityException("Camera permission denied");
            deliver(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || (requestCode != GALLERY && requestCode != CAMERA)) {
            return;
        }
        d.k.a.c.a_2 result = new d.k.a.c.a_2();
        try {
            if (requestCode == CAMERA) {
                if (cameraFile().length() == 0) {
                    throw new FileNotFoundException("The camera returned no image");
                }
                result.a = cameraUri();
                result.b = cameraFile().getPath();
            } else {
                result.a = data == null ? null : data.getData();
                if (result.a == null) {
                    throw new FileNotFoundException("No image was picked");
                }
                File copy = new File(requireContext().getCacheDir(), "pick_gallery_image");
                try (InputStream in = requireContext().getContentResolver().openInputStream(result.a);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.b = copy.getPath();
            }
        } catch (Exception e) {
            result.c = e;
        }
        deliver(result);
    }

    private void deliver(d.k.a.c.a_2 result) {
        d.k.a.h.c_2 listener = v0 != null ? v0
                : getActivity() instanceof d.k.a.h.c_2 ? (d.k.a.h.c_2) getActivity() : null;
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.e(result);
        }
    }
}
