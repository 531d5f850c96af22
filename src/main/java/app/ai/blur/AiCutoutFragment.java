/*
 * Shows a downsampled, EXIF-corrected copy of the photo, uploads the file as a multipart form to
 * the first server URL, and decodes the Base64 image in the reply, which is shown and opened in an
 * EraserFragment. A background comes from the gallery through uCrop, from the in-app grid, or from
 * LoadBitmapTask; the gallery crop and LoadBitmapTask store it in cutBitmap and the background
 * view and unlock the buttons. Done captures the composed view, crops it to the fitted image area
 * and posts two delayed runnables. The eraser reports back through onBitmapReady. onCreateView
 * must run before onViewCreated, which starts the upload.
 */
package app.ai.blur;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import com.jk.click2cut.photocutbackground.R;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.PostFormRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import app.adapters.CutImageLoadingAdapter;
import app.interfaces.BitmapCallback;
import app.ai.editor.EditorHost;
import app.utils.BitmapLoader;
import app.ai.recycler.ItemClickSupport;
import app.ai.touch.ImageTouchListener;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implements BitmapCallback so that, once onViewCreated stores it in EraserFragment.callback, the
 * eraser can hand its edited bitmap back through onBitmapReady.
 */
public class AiCutoutFragment extends Fragment implements BitmapCallback {
    /**
     * The hosting screen, also kept as activityCallback, and used for the editor bitmap that
     * processImage falls back to.
     */
    public CoarseActivity activity;
    public ImageView backButton;
    public String photoPath;
    public ImageView backgroundView;
    public FloatingActionButton backgroundButton;
    public RecyclerView backgroundsRecycler;
    public StaggeredGridLayoutManager backgroundsLayoutManager;
    public CutImageLoadingAdapter backgroundsAdapter;
    /**
     * Background items handed to the grid adapter; when it is empty, the in-app backgrounds menu
     * entry shows a connection error dialog instead of the grid.
     */
    public ArrayList<Object> imageList;
    /**
     * Server base URLs: index 0 builds the first uploadUrl, and index 1 is used only when the user
     * accepts a retry after an upload error.
     */
    public ArrayList<String> urlList;
    public FancyButton doneButton, eraserButton;
    public ImageView cutPhotoView;
    /**
     * cutBitmap first holds the rotated photo, is replaced by each chosen background, and after a
     * done click holds the cropped capture. originalBitmap is filled only by onBitmapReady.
     */
    public Bitmap cutBitmap, originalBitmap;
    public TextView bgLabelView, urlHintView;
    /**
     * Crop geometry written by crop: the offset of the fitted image inside backgroundView, the
     * view size and the fitted image size.
     */
    public float cropX, cropY, viewWidth, viewHeight, imageWidth, imageHeight;
    public FrameLayout transparentView;
    /**
     * Stays null until the first done click; later clicks reuse it instead of capturing the view
     * again.
     */
    public Bitmap croppedBitmap;
    public EditorHost activityCallback;
    public String resultBase64;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The upload endpoint is a base URL from urlList with uploadPath appended, so a base "X" gives
     * "X/upload_file".
     */
    public String uploadUrl, uploadPath = "/upload_file";
    /**
     * Decoder subsample factor computed in onCreateView from the photo size against a 720x1128
     * target.
     */
    public int sampleSize = 1;

    /**
     * urlList must hold at least one entry, as get(0) is read here to build uploadUrl.
     */
    public AiCutoutFragment(String photoPath, CoarseActivity activity, ArrayList<Object> imageList, ArrayList<String> urlList) {
        this.photoPath = photoPath;
        this.activity = activity;
        activityCallback = this.activity;
        this.imageList = imageList;
        this.urlList = urlList;
        uploadUrl = this.urlList.get(0) + uploadPath;
    }


    /**
     * Only RESULT_OK results and uCrop's error result are handled. Request 1 comes from openGallery and is passed on to the
     * cropper. The crop result then becomes the background and unlocks the done and eraser
     * buttons; a crop that cannot be read or decoded only shows the toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK || resultCode == UCrop.RESULT_ERROR) {
            // Any uCrop error result goes to the error case whatever the request code; every other
            // RESULT_OK result is dispatched by its request code.
            switch (resultCode == UCrop.RESULT_ERROR ? UCrop.RESULT_ERROR : requestCode) {
                case 1:         // return from gallery
                    try {
                        if (data.getData() != null) {
                            Uri imageUri = data.getData();
                            Bundle options = new Bundle();
                            options.putInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, getResources().getColor(R.color.primary_dark));
                            options.putInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, getResources().getColor(R.color.primary));
                            // The crop is always written to the same cache file, so each new crop
                            // replaces the previous one.
                            Uri croppedUri = Uri.fromFile(new File(getActivity().getCacheDir(), "SampleCropImage.png"));
                            // The cropper is locked to a 3:4 aspect ratio.
                            Intent intent = UCrop.of(imageUri, croppedUri).withAspectRatio(3, 4).getIntent(getActivity());
                            intent.putExtras(options);
                            startActivityForResult(intent, UCrop.REQUEST_CROP);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    try {
                        final Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(resultUri));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (bitmap == null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                                // Leaving the switch here keeps the done and eraser buttons in
                                // their current state when the crop cannot be decoded.
                                break;
                            }
                            // The crop's size later gives the aspect ratio that crop uses to find
                            // the fitted image area on a done click.
                            cutBitmap = bitmap;
                            backgroundView.setImageBitmap(bitmap);
                            doneButton.setEnabled(true);
                            doneButton.setAlpha(1);
                            eraserButton.setEnabled(true);
                            eraserButton.setAlpha(1);
                            backgroundButton.setImageResource(R.drawable.ic_cutter_change_bg);
                            bgLabelView.setText(getResources().getString(R.string.cutter_change_bg));
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("exception crop", e.getMessage());
                    }
                    break;

                case UCrop.RESULT_ERROR:
                    Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                    break;

            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("AI Cut Fragment", "AI Cut onPause...");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("AI Cut Fragment", "AI Cut onResume...");
    }

    /**
     * Builds the view and shows a downsampled, orientation-corrected copy of photoPath in
     * cutPhotoView. The upload itself starts later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_cut, null);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "AI Cut Screen", AiCutoutFragment.class.getSimpleName());

        transparentView = view.findViewById(R.id.transparent_View);
        cutPhotoView = view.findViewById(R.id.photo_view_cut);
        backgroundView = view.findViewById(R.id.background_iv);
        backgroundButton = view.findViewById(R.id.background_button);
        backgroundsRecycler = view.findViewById(R.id.recyclerview_backgrounds);
        bgLabelView = view.findViewById(R.id.bg_lable_tv);
        doneButton = view.findViewById(R.id.done_button_cut);
        eraserButton = view.findViewById(R.id.eraser_button);
        backButton = view.findViewById(R.id.iv_backpress_cut);
        urlHintView = view.findViewById(R.id.tv_hit_url);

        Log.e("FragmentAICut", "targetW=" + 720);
        Log.e("FragmentAICut", "targetH=" + 1128);

// Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds only the width and height are read, so no pixel memory is used
        // for this first pass.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        Log.e("FragmentAICut", "photoW=" + photoW);
        Log.e("FragmentAICut", "photoH=" + photoH);

// Determine how much to scale down the image
        sampleSize = Math.max(photoW / 720, photoH / 1128);
        Log.e("FragmentAICut", "photoW / targetW=" + (photoW / 720));
        Log.e("FragmentAICut", "photoH / targetH=" + (photoH / 1128));

// Decode the image file into a downsampled Bitmap
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = sampleSize;
        bmOptions.inPurgeable = true;

        try {
            ExifInterface exif = new ExifInterface(photoPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Bitmap rotatedBitmap = null;
            Matrix matrix = new Matrix();
            // Builds a matrix that undoes the stored EXIF orientation; the mirror is applied
            // before the rotation because postScale precedes postRotate.
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.postScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // No break here: TRANSPOSE falls through and adds the 270 degree rotation, so
                    // it becomes a horizontal mirror followed by a 270 degree turn.
                    matrix.postScale(-1, 1);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    // No break here either: TRANSVERSE becomes a horizontal mirror followed by a
                    // 90 degree turn.
                    matrix.postScale(-1, 1);
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid orientation: " + orientation);
            }
            rotatedBitmap = BitmapFactory.decodeFile(photoPath, bmOptions);
            // Applies the matrix with filtering to make an upright copy; for 90 and 270 degree
            // cases the width and height swap.
            cutBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

// set image to imageView
        cutPhotoView.setImageBitmap(cutBitmap);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoarseActivity.instance.onBackPressed();
            }
        });


        cutPhotoView.setOnTouchListener(new ImageTouchListener(activity));
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                // The button doubles as a hide control: while the grid is showing, a tap only
                // hides it.
                if (backgroundsRecycler.getVisibility() == View.VISIBLE) {
                    backgroundsRecycler.setVisibility(View.GONE);
                } else {
                    // When an interstitial ad is ready it is shown first and the menu opens after
                    // it closes; otherwise the menu opens at once.
                    if (MainActivity.instance.adMobInterstitial.isLoaded()) {
                        MainActivity.instance.adMobInterstitial.show();
                        MainActivity.instance.adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                showBackgroundMenu(anchor);
                            }
                        });
                    } else {
                        showBackgroundMenu(anchor);
                    }
                }
            }
        });
        // Two-column vertical staggered grid for the backgrounds.
        backgroundsLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        backgroundsAdapter = new CutImageLoadingAdapter(getActivity(), backgroundsRecycler, backgroundsLayoutManager);
        backgroundsAdapter.addAll(imageList);
        backgroundsRecycler.setHasFixedSize(true);
        backgroundsRecycler.setLayoutManager(backgroundsLayoutManager);
        backgroundsRecycler.setAdapter(backgroundsAdapter);

        // Taps on grid items go to CutterItemClickListener, which receives this fragment.
        backgroundsRecycler.addOnItemTouchListener(new ItemClickSupport(getActivity(), new CutterItemClickListener(AiCutoutFragment.this)));

        eraserButton.setFontIconSize(30);
        eraserButton.setIconColor(getResources().getColor(R.color.toolbar_content_color));
        eraserButton.setIconPadding(2, 2, 2, 2);
        // Eraser starts disabled and half transparent; a decoded gallery crop or LoadBitmapTask
        // unlocks it.
        eraserButton.setEnabled(false);
        eraserButton.setAlpha(0.5f);
        eraserButton.setDisableBackgroundColor(getResources().getColor(android.R.color.transparent));
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // originalBitmap is set only by onBitmapReady. If building the EraserFragment
                // throws, a snapshot of cutPhotoView's drawing cache is used instead. The
                // analytics event is logged only on that fallback path.
                try {
                    CoarseActivity.instance.showFragment(new EraserFragment(originalBitmap, 0));
                } catch (Exception e) {
                    // Measures with UNSPECIFIED specs and lays the view out at its own size, so
                    // the drawing cache has non-zero bounds.
                    cutPhotoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    cutPhotoView.layout(0, 0, cutPhotoView.getMeasuredWidth(), cutPhotoView.getMeasuredHeight());
                    cutPhotoView.setDrawingCacheEnabled(true);
                    cutPhotoView.buildDrawingCache();
                    Bitmap bitmap = cutPhotoView.getDrawingCache();
                    CoarseActivity.instance.showFragment(new EraserFragment(bitmap, 0));

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn Eraser");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn Eraser");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                    mFirebaseAnalytics.logEvent("select_content", bundle);
                }
            }
        });

        doneButton.setFontIconSize(30);
        doneButton.setIconColor(getResources().getColor(R.color.toolbar_content_color));
        doneButton.setIconPadding(2, 2, 2, 2);
        // Done starts locked like the eraser and is unlocked by the same background loads.
        doneButton.setEnabled(false);
        doneButton.setAlpha(0.5f);
        doneButton.setDisableBackgroundColor(getResources().getColor(android.R.color.transparent));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (croppedBitmap == null) {
                    transparentView.setDrawingCacheEnabled(true);
                    // Takes a bitmap from the drawing cache before the cache is turned off on the
                    // next line.
                    croppedBitmap = Bitmap.createBitmap(transparentView.getDrawingCache());
                    transparentView.setDrawingCacheEnabled(false);
                    // cutBitmap here is the chosen background, and its width and height set the
                    // aspect ratio that crop fits into backgroundView.
                    crop(croppedBitmap, cutBitmap.getWidth(), cutBitmap.getHeight());
                }
                // The 700 ms delay lets the 100 ms CutoutResultRunnable posted by crop run first.
                new Handler(Looper.getMainLooper()).postDelayed(new DoneClickRunnable(AiCutoutFragment.this), 700);

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn Done AI Cut");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn Done AI Cut");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                mFirebaseAnalytics.logEvent("select_content", bundle);
            }
        });

        // Static registration: the eraser delivers its result to whichever fragment set this last.
        EraserFragment.callback = this;

        // Runs after all listeners are set, so the upload result can open the eraser on a fully
        // wired screen.
        processImage(photoPath, uploadUrl);
    }

    public final void processImage(String path, String url) {
        // A null path shows the toast without showing the progress indicator.
        if (path != null) {
            // The progress indicator shown here is dismissed by the upload callbacks or by the
            // failure branches below.
            CoarseActivity.instance.showProgress();
            Log.i("test_cutter path", path);
            File newFile = new File(path);
            Log.i("test_cutter Name", newFile.getName());
            Log.i("test_cutter url", url);

            // If the file at path is gone, the editor's picture is written to a timestamped file
            // under the app's Pictures/1Click2CutTemp folder and uploaded. If that file does not
            // exist either, the user gets a toast.
            if (!newFile.exists()) {
                File imageFile = createTempImageFile(
                        new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                "/1Click2CutTemp/"), activity.bitmap);

                if (imageFile.exists()) {
                    uploadImage(imageFile.getName(), url, imageFile);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
                    CoarseActivity.instance.dismissProgress();

                }
            } else {
                // The file's own name is sent as the upload's file name.
                uploadImage(newFile.getName(), url, newFile);
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes bitmap as a PNG to a File named "1CTEMP-IMG-<yyyyMMdd-hhmmss>.jpg" in dir, and creates
     * dir first if needed. Any exception, such as a null bitmap, is only printed before anything is
     * written, and whatever image holds at that point is returned.
     */
    public static File createTempImageFile(File dir, Bitmap bitmap) {

        File image = null;
        try {
            // "hh" is a 12-hour field, so calls within the same second, or twelve hours apart on
            // the same day, produce the same name and overwrite the earlier file.
            CharSequence date = DateFormat.format("yyyyMMdd-hhmmss",
                    new Date().getTime());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String imageName = "1CTEMP-IMG-" + date.toString() + ".jpg";
            image = new File(dir, imageName);
            // The whole PNG is encoded into memory before the file is opened; the quality value
            // 100 has no effect for PNG.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            FileOutputStream out = new FileOutputStream(image);
            out.write(bytes.toByteArray());
            out.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return image;
    }

    // Crops the captured view to the area that the fitted image occupies inside the background view
    private void crop(Bitmap bitmap, int width, int height) {

        Log.d("FragmentAICut", "width -> " + width + "Height -> " + height + "in crop method");
        cropX = backgroundView.getX();
        cropY = backgroundView.getY();
        viewWidth = backgroundView.getMeasuredWidth();
        viewHeight = backgroundView.getMeasuredHeight();
        Log.d("JsonAsyncpath", viewHeight + "...." + viewWidth);

        Log.d("myfilters", "start x width " + cropX + "start y height" + cropY);

        // Compares aspect ratios by cross-multiplying. For a 1080x1920 view and a 750x1000 image,
        // 1920*750 = 1,440,000 is greater than 1080*1000 = 1,080,000, so the else branch fits the
        // width: 1080x1440. A 1080x1440 view gives equal products and the if branch: 1080x1440.
        if ((float) backgroundView.getHeight() * width <= (float) backgroundView.getWidth() * height) {
            imageWidth = (float) backgroundView.getHeight() * width / height;
            Log.d("FragmentAICut", "Actual width in if block => " + imageWidth);
            imageHeight = (float) backgroundView.getHeight();
            Log.d("FragmentAICut", "Actual height in if block => " + imageHeight);
        } else {
            imageWidth = (float) backgroundView.getWidth();
            Log.d("FragmentAICut", "Actual width in else block => " + imageWidth);
            imageHeight = (float) backgroundView.getWidth() * height / width;
            Log.d("FragmentAICut", "Actual height in else block => " + imageHeight);
        }

        float diffX = viewWidth - imageWidth;
        float diffY = viewHeight - imageHeight;
        // Centres the fitted image: for the 1080x1920 view, diffY = 1920 - 1440 = 480, so cropY =
        // 240 and cropX = 0.
        cropX = (diffX / 2);
        cropY = (diffY / 2);

        Log.d("FragmentAICut", "X value is+ " + cropX + " Y value is+ " + cropY);

        // The rectangle is measured in backgroundView's frame and cut from the transparentView
        // capture; createBitmap throws if it reaches past the capture's edges. Both fields now
        // share the result, so a later done click skips the capture.
        cutBitmap = croppedBitmap = Bitmap.createBitmap(bitmap, (int) cropX, (int) cropY, (int) imageWidth, (int) imageHeight);
        // CutoutResultRunnable runs 100 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new CutoutResultRunnable(this), 100);
    }


    /**
     * Request code 1 must match the gallery case in onActivityResult.
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    public void showBackgroundMenu(View anchor) {
        // Wraps the context in the PopupMenu style so the popup takes that theme.
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);


        PopupMenu popup = new PopupMenu(wrapper, anchor);
        popup.getMenuInflater().inflate(R.menu.bg_menu, popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    int id = item.getItemId();
                    if (id == R.id.gallery) {
                        openGallery();
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Backgrounds Gallery");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Backgrounds Gallery");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                        mFirebaseAnalytics.logEvent("select_content", bundle);
                    } else if (id == R.id.images) {
                        // An empty background list shows a connection error dialog, since the grid
                        // would have nothing to display.
                        if (imageList.size() == 0) {
                            MaterialStyledDialog.Builder errorDialog = new MaterialStyledDialog.Builder(getActivity());
                            errorDialog.setTitle(getResources().getString(R.string.cutter_connection_error));
                            errorDialog.setDescription(getResources().getString(R.string.cutter_connection_message));
                            errorDialog.setStyle(Style.HEADER_WITH_TITLE);
                            errorDialog.setHeaderColor(R.color.colorPrimary);
                            errorDialog.setPositiveText(getResources().getString(R.string.optin_yesbtn));
                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                            errorDialog.show();
                        } else {
                            // Each pick of this entry toggles the grid between shown and hidden.
                            if (backgroundsRecycler.getVisibility() == View.GONE)
                                backgroundsRecycler.setVisibility(View.VISIBLE);
                            else {
                                backgroundsRecycler.setVisibility(View.GONE);

                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Backgrounds In App");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Backgrounds In App");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                        mFirebaseAnalytics.logEvent("select_content", bundle);
                    }
                } catch (OutOfMemoryError | Exception e) {
                    Toast imageLoadingToast = Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG);
                    imageLoadingToast.show();
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, int resultCode) {
        // Keeps a separate copy, with the same config and mutability, for the eraser button to
        // reopen the eraser with, while the received bitmap is displayed.
        originalBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        cutPhotoView.setImageBitmap(bitmap);
    }

    public final void uploadImage(String filename, String urlPath, File imageFile) {
        try {
            ArrayList<PostFormBuilder.FileInput> params = new ArrayList<>();
            // The name is URL-encoded before it goes into the form part; "utf-8" is always
            // supported, but the checked exception still has to be caught below.
            String fileName = URLEncoder.encode(filename, "utf-8");
            // The server reads the image from the form field "img".
            params.add(new PostFormBuilder.FileInput("img", fileName, imageFile));
            PostFormRequest request = new PostFormRequest(urlPath, null, null, null, params, 0);


            RequestCall uploader = new RequestCall(request);
            // Connect, read and write each time out after 20 seconds, and a timeout reaches
            // onError.
            uploader.connTimeOut = 20000;
            uploader.readTimeOut = 20000;
            uploader.writeTimeOut = 20000;
            uploader.execute(new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    try {
                        Log.d("test_cutter", "ProgressApiUp Image onError" + e.getMessage());
                        ((CoarseActivity) getActivity()).dismissProgress();
                        MaterialStyledDialog.Builder errorDialog = new MaterialStyledDialog.Builder(getActivity());
                        errorDialog.setTitle(getResources().getString(R.string.cutter_connection_error));
                        errorDialog.setDescription(getResources().getString(R.string.cutter_retry_message));
                        errorDialog.setStyle(Style.HEADER_WITH_TITLE);
                        errorDialog.setHeaderColor(R.color.colorPrimary);
                        errorDialog.setPositiveText(getResources().getString(R.string.cutter_retry_y));
                        errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // A retry only happens when a second URL exists; it always uses
                                // index 1, shows it in the hint view and restarts through
                                // processImage, which shows the progress again.
                                if (urlList.size() > 1) {
                                    urlHintView.setText(urlList.get(1));
                                    uploadUrl = urlList.get(1) + uploadPath;
                                    processImage(photoPath, uploadUrl);
                                }
                                dialog.dismiss();
                            }

                        });
                        errorDialog.setNegativeText(getResources().getString(R.string.cutter_retry_n));
                        errorDialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // The 300 ms delay lets the dialog finish dismissing before the
                                // screen goes back.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CoarseActivity) getActivity()).onBackPressed();
                                    }
                                }, 300);
                            }

                        });
                        errorDialog.show();
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "onError");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, e.getMessage());
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "AI Cut Log");
                        mFirebaseAnalytics.logEvent("select_content", bundle);
                    } catch (Exception e1) {
                        e.printStackTrace();
                        Log.d("test_cutter catch error", e1.getMessage());
                        ((CoarseActivity) getActivity()).dismissProgress();
                        Toast imageLoadingToast = Toast.makeText(getActivity(),
                                getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT);
                        imageLoadingToast.show();
                    }
                }

                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(String response, int id) {
                    try {
                        ((CoarseActivity) getActivity()).dismissProgress();
                        // Removes every "b'" in the body, then tries to read key "0" as the Base64
                        // string; if parsing or the cast fails, the raw body is decoded instead. A
                        // missing key leaves resultBase64 null, and decoding it throws into the
                        // outer catch, which shows the toast.
                        String stripped = response.replace("b'", "");
                        Log.d("test", stripped);
                        JSONParser parser = new JSONParser();
                        try {
                            JSONObject container = (JSONObject) parser.parse(stripped);
                            resultBase64 = (String) container.get("0");
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultBase64 = response;
                        }
                        byte[] decodedBytes = Base64.decode(resultBase64, Base64.DEFAULT);
                        Bitmap cutout = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        cutPhotoView.setImageBitmap(cutout);
                        ((CoarseActivity) getActivity()).showFragment(new EraserFragment(cutout, 0));
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "onSuccess");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Success");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "AI Cut Log");
                        mFirebaseAnalytics.logEvent("select_content", bundle);
                        // The URL hint is hidden only after a successful reply.
                        urlHintView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("test_cutter catch response", e.getMessage());
                        ((CoarseActivity) getActivity()).dismissProgress();
                        Toast imageLoadingToast = Toast.makeText(getActivity(),
                                getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT);
                        imageLoadingToast.show();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            e.printStackTrace();
            Log.d("test_cutter Illegal", e.getMessage());
            CoarseActivity.instance.dismissProgress();
            Toast imageLoadingToast = Toast.makeText(getActivity(),
                    getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT);
            imageLoadingToast.show();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            e.printStackTrace();
            Log.d("test_cutter UnsuppEnc", e.getMessage());
            CoarseActivity.instance.dismissProgress();
            Toast imageLoadingToast = Toast.makeText(getActivity(),
                    getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT);
            imageLoadingToast.show();
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            Log.d("test_cutter Exce", e.getMessage());
            CoarseActivity.instance.dismissProgress();
            Toast imageLoadingToast = Toast.makeText(getActivity(),
                    getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT);
            imageLoadingToast.show();
        }
    }

    /**
     * Decodes a bitmap from a path and uses it as the background. Done is unlocked in onPreExecute
     * and again when the load finishes. Eraser is unlocked in onPreExecute. A NullPointerException
     * from BitmapLoader, or no bitmap from it (an image that cannot be fetched), gives the error
     * drawable; the toast is posted to the main thread, as this worker thread has no Looper.
     */
    public class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(String... bitmapPath) {
            Bitmap loadedBitmap = null;
            // With several paths, each is decoded in turn and only the last result is kept.
            for (String path : bitmapPath) {
                try {
                    loadedBitmap = BitmapLoader.decodeBitmap(path);
                } catch (NullPointerException e) {
                    loadedBitmap = null;
                }
            }
            if (loadedBitmap == null) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show());
                // The error drawable stands in for a failed load, so onPostExecute always receives
                // a bitmap to show.
                loadedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_error_cutter_loader);
            }
            return loadedBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The loaded bitmap replaces cutBitmap, so its size sets the aspect ratio for the next
            // crop.
            cutBitmap = bitmap;
            backgroundView.setImageBitmap(bitmap);
            doneButton.setEnabled(true);
            doneButton.setAlpha(1);
            CoarseActivity.instance.dismissProgress();
            super.onPostExecute(bitmap);
        }

        @Override
        public void onPreExecute() {
            // The progress shown here is dismissed in onPostExecute.
            CoarseActivity.instance.showProgress();
            doneButton.setEnabled(true);
            doneButton.setAlpha(1);
            eraserButton.setEnabled(true);
            eraserButton.setAlpha(1);
            super.onPreExecute();
        }
    }
}
