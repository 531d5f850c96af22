/*
 * Lets the user pick an image from the gallery or camera, sends it through the uCrop crop screen,
 * and shows the cropped result in the fragment's image view. onCreateView binds the views and
 * attaches click listeners that receive this fragment. onActivityResult then routes each returning
 * result by request code, so it depends on those views already being bound. selectedUri,
 * currentUri and cameraUri are the state shared across these steps. saveSelectedBitmap writes a
 * bitmap to a fixed file in app storage and opens CoarseActivity with that file's path.
 */
package app.ai.blur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import com.jk.click2cut.photocutbackground.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import app.imaging.BitmapFileSaver;
import app.utils.NetworkUtils;
import mehdi.sakout.fancybuttons.FancyButton;

public class ImageSelectFragment extends Fragment {
    public static final int NO_REQUEST = 0;
    /**
     * Follows selectedUri after a gallery or camera result, then is replaced by the crop output
     * URI, which may be null.
     */
    public Uri currentUri;
    /**
     * The image handed to uCrop as its input.
     */
    public Uri selectedUri;
    public FancyButton doneButton;
    public ImageView imageView;
    public RelativeLayout cameraContainer;
    public ImageView backButton;
    public RelativeLayout galleryContainer;
    /**
     * Only read here, when the camera result (code 2) arrives; if it is null then, the
     * load-failure toast is shown instead of cropping.
     */
    public Uri cameraUri;

    // Request codes: 1 = gallery, 2 = camera, 69 = uCrop; uCrop reports an error with result code 96
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("test", "onActivityResult: activiyt result method is called");
        // Any other result but uCrop's error stops here with this message, so the
        // gallery, camera and crop branches handle successful results only.
        if (resultCode != Activity.RESULT_OK && !(requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR)) {
            Toast.makeText(getActivity(), "Error in loading image from Gallery. Please try again!", Toast.LENGTH_LONG).show();

        } else if (requestCode == 2) {
            // An exception while building the crop request is only logged, so the user gets no
            // message in that case.
            try {
                // The camera result is not read from the returned intent; the image comes from
                // cameraUri.
                selectedUri = cameraUri;
                currentUri = selectedUri;

                if (cameraUri != null) {

                    Bundle bundle = new Bundle();
                    // These colour extras are merged into cropExtras below, so uCrop receives them
                    // as its own options.
                    bundle.putInt("com.yalantis.ucrop.StatusBarColor", getActivity().getResources().getColor(R.color.primary_dark));
                    bundle.putInt("com.yalantis.ucrop.ToolbarColor", getActivity().getResources().getColor(R.color.primary));

                    // Hand the image over to uCrop
                    Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "SampleCropImage.png"));
                    // Every crop writes to the same cache file, so each crop replaces the previous
                    // output.
                    Intent cropIntent = new Intent();
                    Bundle cropExtras = new Bundle();
                    cropExtras.putParcelable("com.yalantis.ucrop.InputUri", selectedUri);
                    cropExtras.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                    cropExtras.putAll(bundle);
                    cropIntent.setClass(getContext(), UCropActivity.class);
                    cropIntent.putExtras(cropExtras);
                    // The cropped image comes back to this method under REQUEST_CROP.
                    startActivityForResult(cropIntent, UCrop.REQUEST_CROP);

                    // The done button appears as soon as cropping starts, before any crop result
                    // exists.
                    doneButton.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("camera_uri", "Error while creating temp file", e);
            }

        } else if (requestCode == 1) {
            try {
                Log.d("test","Eneter in gallery ");
              // If the returned intent is null, the resulting NullPointerException is caught below
              // and only logged.
              selectedUri = data.getData();
                currentUri = selectedUri;


                Log.e("test gallery",String.valueOf(selectedUri));


                if (selectedUri==null) {
                    Toast.makeText(getActivity(), "Error in loading image from Gallery. Please try again!", Toast.LENGTH_LONG).show();

                } else {

                    Bundle bundle = new Bundle();
                    bundle.putInt("com.yalantis.ucrop.StatusBarColor", getActivity().getResources().getColor(R.color.primary_dark));
                    bundle.putInt("com.yalantis.ucrop.ToolbarColor", getActivity().getResources().getColor(R.color.primary));

                    // Hand the image over to uCrop
                    Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "SampleCropImage.png"));
                    Intent cropIntent = new Intent();
                    Bundle cropExtras = new Bundle();
                    cropExtras.putParcelable("com.yalantis.ucrop.InputUri", selectedUri);
                    cropExtras.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                    cropExtras.putAll(bundle);
                    cropIntent.setClass(getContext(), UCropActivity.class);
                    cropIntent.putExtras(cropExtras);
                    startActivityForResult(cropIntent, UCrop.REQUEST_CROP);

                    doneButton.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                Log.e("test", "Gallrey Image loadingError while creating temp file", e);
            }

        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            try {
              // uCrop returns the saved file's URI in this extra, which is the outputUri passed in
              // when the crop was launched.
              Uri uri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                currentUri = uri;
                if (uri != null) {
                    Bitmap photoBitmap = null;
                    try {
                        // decodeStream returns null for undecodable data, in which case the image
                        // view below is cleared rather than showing an image.
                        photoBitmap = BitmapFactory.decodeStream(getActivity().getApplicationContext().getContentResolver().openInputStream(uri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    imageView.setImageBitmap(photoBitmap);

                    // Having no connection only raises a warning dialog; the cropped image stays
                    // shown.
                    if (!NetworkUtils.isConnected(getActivity())) {
                        showErrorDialog(getActivity(), "No  Internet!", "1C2C will not be working without internet, Please try again with active internet connection");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Image Loading failed please try again!",Toast.LENGTH_SHORT).show();

            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(getActivity(), "Error in loading image please try again!", Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_image_select, null);
        doneButton = view.findViewById(R.id.done_button2);
        // Kept hidden until a gallery or camera result starts a crop.
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(new DoneButtonClickListener(this));
        imageView = view.findViewById(R.id.imageView);
        backButton = view.findViewById(R.id.iv_backpress_imgselect);
        backButton.setOnClickListener(new BackClickListener(this));
        galleryContainer = view.findViewById(R.id.gallery_container);
        galleryContainer.setOnClickListener(new GalleryClickListener(this));
        cameraContainer = view.findViewById(R.id.camera_container);
        cameraContainer.setOnClickListener(new CameraClickListener(this));
        // The preview uses state held on MainActivity's static instance; when adPending is set and
        // a pendingUri exists, that image is shown before any new selection.
        if (MainActivity.instance.adPending) {
            Uri uri = MainActivity.instance.pendingUri;
            if (uri != null) {
                this.imageView.setImageURI(uri);
            }
        }
        return view;
    }

    /**
     * If building or showing the bottom dialog throws, a load-failure toast is shown in its place.
     */
    public void showErrorDialog(Context context, String title, String message) {
        try {
            BottomDialog.Builder errorDialogBuilder = new BottomDialog.Builder(context);
            errorDialogBuilder.title = title;
            errorDialogBuilder.content = message;
            errorDialogBuilder.cancelable = true;
            errorDialogBuilder.setIcon(R.drawable.ic_warning_black_24dp);
            errorDialogBuilder.positiveText = "OK";
            errorDialogBuilder.setPositiveBackgroundColorResource(R.color.colorPrimary);
            errorDialogBuilder.setPositiveTextColorResource(R.color.white);

            // The OK button does nothing beyond closing the dialog; cancelable also lets the user
            // dismiss it.
            errorDialogBuilder.positiveListener = app.coarse.NoOpListener.INSTANCE;
            errorDialogBuilder.show();
        } catch (Exception e) {
            Toast.makeText(context, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public final void saveSelectedBitmap(Bitmap bmp) {
        // Takes a region covering the full width and height of bmp, so the saved image has the
        // same size as the input.
        Bitmap img = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
        // A fixed file name in the app-specific external directory, so each call overwrites the
        // previous image.
        File file = new File(getContext().getExternalFilesDir(null), "TEMP_USER_SELECTED_IMAGE.png");
        String imgPath = file.getPath();
        BitmapFileSaver.save(img, imgPath);

        Uri fileUri = Uri.fromFile(file);
        // Asks the media scanner to index the new file.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);

        getActivity().sendBroadcast(scanIntent);

        Intent intent = new Intent(getActivity(), CoarseActivity.class);
        // The data is the plain file path parsed as a URI, without the file scheme that fileUri
        // carries.
        intent.setData(Uri.parse(imgPath));
        // NEW_TASK together with CLEAR_TOP starts CoarseActivity and clears activities above an
        // existing instance in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
