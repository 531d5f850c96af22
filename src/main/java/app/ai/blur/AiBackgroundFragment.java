/*
 * Shows a photo's cutout over a chosen background and hands the merged, cropped picture to the
 * editor. prepareAndUpload shows progress and uploads the photo file to the server at uploadUrl.
 * ImageUploadCallback then decodes the returned base64 cutout into downloadedBitmap and calls
 * loadImageAt, whose ImageLoadTask fetches the selected background, shows both bitmaps and
 * dismisses the progress. A background can also be picked from the gallery and cropped to 3:4 with
 * UCrop through onActivityResult. The done button captures mergeLayout, crops it to the area the
 * background is drawn in, and posts a CropResultRunnable that pushes the result to editorHost.
 */
package app.ai.blur;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.ImageLoadingAdapter;
import app.interfaces.BitmapCallback;
import app.ai.editor.EditorHost;
import app.models.BackgroundItem;
import app.ai.recycler.ItemClickSupport;
import app.ai.touch.ImageTouchListener;
import app.utils.BitmapLoader;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.PostFormRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

@SuppressLint("Recycle")
public class AiBackgroundFragment extends Fragment implements BitmapCallback {

    /**
     * Joined to a server base URL to form the upload endpoint: urlList entry 0 in the constructor,
     * entry 1 after RetryDialogListener switches servers.
     */
    public String uploadSuffix = "/upload_file";

    /**
     * The same object is also stored as editorHost, which receives the final bitmap through
     * CropResultRunnable.
     */
    public CoarseActivity activity;

    public ImageView cutImageView, backgroundImageView, backPressView;
    public FancyButton doneButton, eraserButton;
    public FloatingActionButton backgroundButton;
    /**
     * cutBitmap starts as the photo decoded in onCreateView and is replaced by each loaded or
     * cropped background; the done click reads its size. resultBitmap stays null until the first
     * done click, and being non-null stops later clicks from capturing again.
     */
    public Bitmap cutBitmap, resultBitmap;

    /**
     * Holds the scaleFactor computed in onCreateView, the inSampleSize asked of the decoder.
     */
    public int sampleSize = 1;

    public FrameLayout mergeLayout;

    public String photoPath;
    public ImageLoadingAdapter backgroundAdapter;

    /**
     * Appended to the background adapter in onViewCreated; loadImageAt casts the entry at the
     * clicked position to BackgroundItem.
     */
    public ArrayList<Object> selectedItems;
    public RecyclerView backgroundsRecycler;
    /**
     * Server base URLs: entry 0 is required by the constructor, and entry 1 is used only when the
     * user accepts a retry.
     */
    public ArrayList<String> urlList;
    public StaggeredGridLayoutManager layoutManager;
    public EditorHost editorHost;
    /**
     * The cutout decoded from the server response, or the bitmap returned by the eraser through
     * onBitmapReady. While it is non-null, uploadImage skips the upload and the eraser button
     * opens the eraser.
     */
    public Bitmap downloadedBitmap;
    public TextView urlText, bgLabelText;
    public FirebaseAnalytics analytics;
    public String uploadUrl;
    /**
     * Last payload string taken from the server response, before base64 decoding.
     */
    public String base64Data;
    /**
     * Filled by the done click: the offset and size of the area the background image occupies
     * inside its view.
     */
    public float startX, startY, viewWidth, viewHeight, cropWidth, cropHeight;


    @SuppressLint("ValidFragment")
    public AiBackgroundFragment(String photoPath, CoarseActivity activity, ArrayList<Object> selectedItems, ArrayList<String> urlList) {
        this.photoPath = photoPath;
        this.activity = activity;
        this.editorHost = activity;
        this.selectedItems = selectedItems;
        this.urlList = urlList;
        // urlList must hold at least one entry, or get(0) throws IndexOutOfBoundsException here.
        this.uploadUrl = this.urlList.get(0) + uploadSuffix;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Cancelled results are dropped before the request code is checked; a crop error goes to
        // its own case, every other case runs only for RESULT_OK.
        if (resultCode != Activity.RESULT_OK && resultCode != UCrop.RESULT_ERROR) {
            return;
        }

        // When uCrop reports an error the request code is ignored and the switch key becomes
        // RESULT_ERROR; otherwise the result is routed by the code it was requested with.
        switch (resultCode == UCrop.RESULT_ERROR ? UCrop.RESULT_ERROR : requestCode) {
            // Request code 1 is the gallery pick started by the background button; the picked
            // picture is sent on to uCrop instead of being shown directly.
            case 1:
                try {

                    if (intent.getData() != null) {
                        Uri sourceUri = intent.getData();
                        Bundle cropOptions = new Bundle();
                        cropOptions.putInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, getResources().getColor(R.color.primary_dark));
                        cropOptions.putInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, getResources().getColor(R.color.primary));

                        // The crop always writes to this one cache file, so each crop overwrites
                        // the previous one.
                        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "SampleCropImage.png"));

                        Bundle bundle = new Bundle();
                        bundle.putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri);
                        bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri);
                        // Locks the crop frame to a 3:4 width-to-height ratio.
                        bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 3);
                        bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 4);
                        bundle.putAll(cropOptions);


                        Intent uCropIntent = new Intent();
                        uCropIntent.setClass(getActivity(), UCropActivity.class);
                        uCropIntent.putExtras(bundle);
                        // Started from the fragment, so the crop result comes back to this method
                        // under UCrop.REQUEST_CROP.
                        startActivityForResult(uCropIntent, UCrop.REQUEST_CROP);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                }
                break;
            case UCrop.RESULT_ERROR:
                Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                break;
            // If openInputStream throws IOException or the picture cannot be decoded, bitmap stays
            // null: the toast is shown and the background and buttons stay as they were.
            case UCrop.REQUEST_CROP:
                try {
                    Uri resultUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                    if (resultUri != null) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(resultUri));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap == null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // The cropped picture becomes cutBitmap, so the done click fits and crops
                        // against the background's dimensions.
                        cutBitmap = bitmap;
                        backgroundImageView.setImageBitmap(bitmap);
                        doneButton.setEnabled(true);
                        doneButton.setAlpha(1f);
                        eraserButton.setEnabled(true);
                        eraserButton.setAlpha(1f);
                        // Switches the button icon and label from first-pick to change-background.
                        backgroundButton.setImageResource(R.drawable.ic_cutter_change_bg);
                        bgLabelText.setText(getResources().getString(R.string.cutter_change_bg));
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("exception crop", e.getMessage());
                }
                break;


        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_ai_bg, null);


        // Records this screen name for analytics each time the view is created.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), "AI Cut Screen", AiBackgroundFragment.class.getSimpleName());


        mergeLayout = rootView.findViewById(R.id.mergeAiBg);
        cutImageView = rootView.findViewById(R.id.photo_view_cut);
        backgroundImageView = rootView.findViewById(R.id.background_iv);
        backgroundButton = rootView.findViewById(R.id.background_button);
        backgroundsRecycler = rootView.findViewById(R.id.recyclerview_backgrounds);
        bgLabelText = rootView.findViewById(R.id.bg_lable_tv);
        doneButton = rootView.findViewById(R.id.done_button_BG);
        eraserButton = rootView.findViewById(R.id.eraser_button);
        backPressView = rootView.findViewById(R.id.iv_backpress_cut);
        urlText = rootView.findViewById(R.id.tv_hit_url);

        // Target dimensions for the decoded photo
        final int targetW = 720;
        // The decoded photo is sampled down to roughly this size before it is shown.
        final int targetH = 1128;

        Log.e("FragmentAICut", "targetW=" + targetW);
        Log.e("FragmentAICut", "targetH=" + targetH);

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(photoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        Log.e("FragmentAICut", "photoW=" + photoW);
        Log.e("FragmentAICut", "photoH=" + photoH);


        // Integer division keeps the larger whole ratio. Example: a 4000x3000 photo gives
        // max(4000/720, 3000/1128) = max(5, 2) = 5; a photo smaller than 720x1128 gives 0.
        int scaleFactor = Math.max(photoW / targetW, photoH / targetH);

        Log.e("FragmentAICut", "photoW / targetW=" + photoW / targetW);
        Log.e("FragmentAICut", "photoH / targetH=" + photoH / targetH);

        // Set bitmap options to scale the image decode target
        bmOptions.inJustDecodeBounds = false;
        // Android treats any value of 1 or less as 1 and rounds others down to a power of two, so
        // a factor of 5 samples by 4 and 0 decodes at full size.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        // Determine how much to scale down the image
        sampleSize = scaleFactor;

        // Decode the bitmap with inSampleSize set
        try {
            ExifInterface exif = new ExifInterface(photoPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            // Builds a matrix that undoes the orientation stored in the photo's EXIF data, so the
            // shown bitmap is upright.
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    // Do Nothing, We've already got Default normal Image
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
                // No break: transpose mirrors horizontally, then falls into the 270-degree
                // rotation below.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.postScale(-1, 1);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                // No break: transverse mirrors horizontally, then falls into the 90-degree
                // rotation below.
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.postScale(-1, 1);
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                default:
                    // This exception is not an IOException, so the catch below does not handle it
                    // and it leaves onCreateView.
                    throw new IllegalArgumentException("Invalid orientation: "
                            + orientation);
            }
            // Decodes at the sampled size, then copies through the matrix with filtering; for
            // normal orientation the matrix is identity.
            Bitmap unrotatedBitmap = BitmapFactory.decodeFile(photoPath, bmOptions);
            cutBitmap = Bitmap.createBitmap(unrotatedBitmap, 0, 0,
                    unrotatedBitmap.getWidth(), unrotatedBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            // When the EXIF read fails, cutBitmap keeps its previous value, which is null on first
            // creation, and that is what the view below gets.
            e.printStackTrace();
        }

        cutImageView.setImageBitmap(cutBitmap);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        Log.i("AI Cut Fragment", "AI Cut onPause...");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("AI Cut Fragment", "AI Cut onResume...");
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The back arrow goes through the activity's back handling, the same path used after a
        // successful done or a declined retry.
        backPressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoarseActivity.instance.onBackPressed();
            }
        });

        cutImageView.setOnTouchListener(new ImageTouchListener(activity));

        // A single row of backgrounds scrolling horizontally.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        backgroundAdapter = new ImageLoadingAdapter(getActivity(), backgroundsRecycler, layoutManager);
        // Captured before addAll, so the insert notification starts at the first appended item.
        int positionStart = backgroundAdapter.items.size();
        // addAll returns false for an empty selectedItems, and then no insert is notified.
        if (backgroundAdapter.items.addAll(selectedItems)) {
            backgroundAdapter.notifyItemRangeInserted(positionStart, selectedItems.size());
        }

        backgroundsRecycler.setHasFixedSize(true);
        backgroundsRecycler.setLayoutManager(layoutManager);
        backgroundsRecycler.setAdapter(backgroundAdapter);

        // Taps on background items go through ItemClickSupport to BackgroundItemClickListener,
        // which is given this fragment.
        backgroundsRecycler.addOnItemTouchListener(new ItemClickSupport(getActivity(), new BackgroundItemClickListener(this)));
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is routed to the gallery branch of onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The eraser opens only once a cutout exists; before that, taps do nothing.
                if (downloadedBitmap != null) {
                    // Set on the static field before the eraser is shown, so its result comes back
                    // through onBitmapReady on this fragment.
                    EraserFragment.callback = AiBackgroundFragment.this;
                    CoarseActivity.instance.showFragment(new EraserFragment(downloadedBitmap, 0));
                }
            }
        });
        doneButton.setFontIconSize(30);
        doneButton.setIconColor(getResources().getColor(R.color.toolbar_content_color));
        doneButton.setIconPadding(2, 2, 2, 2);
        // Starts disabled at half opacity; it is enabled when a background is shown, by
        // ImageLoadTask.onPostExecute or the crop result.
        doneButton.setEnabled(false);
        doneButton.setAlpha(0.5f);
        doneButton.setDisableBackgroundColor(getResources().getColor(android.R.color.transparent));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first click captures and crops; later clicks skip to the analytics
                // event.
                if (resultBitmap == null) {
                    // Snapshot of mergeLayout, the cutout drawn over the background; createBitmap
                    // copies it before the cache is turned off.
                    mergeLayout.setDrawingCacheEnabled(true);
                    resultBitmap = Bitmap.createBitmap(mergeLayout.getDrawingCache());
                    mergeLayout.setDrawingCacheEnabled(false);

                    // cutBitmap is the background bitmap at this point, so its aspect ratio sets
                    // the drawn area.
                    int width = cutBitmap.getWidth();
                    int height = cutBitmap.getHeight();
                    Log.d("FragmentAICut", "width -> " + width + "Height -> " + height + "in crop method");

                    startX = backgroundImageView.getX();
                    startY = backgroundImageView.getY();

                    viewWidth = backgroundImageView.getMeasuredWidth();
                    viewHeight = backgroundImageView.getMeasuredHeight();

                    Log.d("JsonAsyncpath", viewHeight + "...." + viewWidth);
                    Log.d("myfilters", "start x width " + startX + "start y height" + startY);

                    // Fit the image's aspect ratio into the view to get the area it is drawn in
                    float actualHeight = backgroundImageView.getHeight();
                    float actualWidth = backgroundImageView.getWidth();

                    if (actualHeight * width <= actualWidth * height) {
                        actualWidth = actualHeight * width / height;
                        Log.d("FragmentAICut", "Actual width in if block => " + actualWidth);
                        Log.d("FragmentAICut", "Actual height in if block => " + actualHeight);
                    } else {
                        actualHeight = actualWidth * height / width;
                        Log.d("FragmentAICut", "Actual width in else block => " + actualWidth);
                        Log.d("FragmentAICut", "Actual height in else block => " + actualHeight);
                    }

                    // The unused margin, split evenly on both sides; in the example above 1500 -
                    // 1440 = 60 gives startY = 30 and startX = 0.
                    float imageReducedWidth = viewWidth - actualWidth;
                    float imageReducedHeight = viewHeight - actualHeight;


                    startX = imageReducedWidth / 2;
                    startY = imageReducedHeight / 2;

                    cropWidth = actualWidth;
                    cropHeight = actualHeight;

                    Log.d("FragmentAICut", "X value is+ " + startX + " Y value is+ " + startY);

                    // Cuts the drawn area out of the snapshot; in the example a 1080x1440 region
                    // starting at (0, 30).
                    resultBitmap = Bitmap.createBitmap(resultBitmap,
                            (int) startX, (int) startY, (int) cropWidth,
                            (int) cropHeight);

                    Handler handler = new Handler(Looper.getMainLooper());
                    // The push to the editor and the back navigation run 100 ms later on the main
                    // thread.
                    handler.postDelayed(new CropResultRunnable(AiBackgroundFragment.this), 100);

                }
                // Logged on every click, including those after the first capture.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn Done AI Bg");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn Done AI Bg");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, int resultCode) {
        // Keeps its own copy, with the same config and mutability, as the cutout for later erasing
        // and the done flow, and shows the bitmap that was passed in.
        downloadedBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        cutImageView.setImageBitmap(bitmap);
    }

    /**
     * Raw AsyncTask: execute must receive a String[], which doInBackground casts back. Only the
     * last URL's bitmap is returned. A NullPointerException from the loader, or no bitmap from it
     * (an image that cannot be fetched), is replaced by the error drawable; the toast is posted to
     * the main thread, as this worker thread has no Looper.
     */
    public class ImageLoadTask extends AsyncTask {


        @Override
        public Object doInBackground(Object[] params) {

            // Works only if execute was given a String[] object, as loadImageAt does.
            String[] uris = (String[]) params;

            Bitmap bitmap = null;
            // Loop through the image IDs or URLs in the array
            for (String imageURL : uris) {
                try {
                    bitmap = BitmapLoader.decodeBitmap(imageURL);
                } catch (NullPointerException e) {
                    bitmap = null;
                }
            }
            if (bitmap == null) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show());
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_error_cutter_loader);
            }

            return bitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread: the background becomes cutBitmap and the background view,
            // and the cutout goes in the front view.
            cutBitmap = (Bitmap) result;
            cutImageView.setImageBitmap(downloadedBitmap);
            backgroundImageView.setImageBitmap((Bitmap) result);
            doneButton.setEnabled(true);
            doneButton.setAlpha(1f);
            // Ends the progress shown by prepareAndUpload, so the upload chain has finished.
            CoarseActivity.instance.dismissProgress();
            super.onPostExecute(result);
        }

    }

    /**
     * Loads the background at position and returns early on success. An index out of range, or any
     * other failure such as an item that is not a BackgroundItem, dismisses the progress shown
     * before the load and ends at the toast.
     */
    public void loadImageAt(int position, ImageLoadingAdapter adapter) {
        try {
            ImageLoadTask task = new ImageLoadTask();

            // Throws ClassCastException if the item is not a BackgroundItem, and that is handled
            // by the generic catch.
            String selectedImage = ((BackgroundItem) adapter.items.get(position)).imageUrl;
            // The task runs asynchronously; its onPostExecute dismisses the progress on success.
            task.execute(new String[]{selectedImage});
            return;
        } catch (IndexOutOfBoundsException e) {
            // falls through to the toast below
        } catch (Exception e) {
            Log.d("pos", e.toString());
        }
        // Reached only on failure, since a successful start returns above.
        CoarseActivity.instance.dismissProgress();
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
    }

    public final void uploadImage(String imageName, String hitUrl, File imgFile, int position, ImageLoadingAdapter adapter) {
        // A cutout already in memory is reused: only the background at position is loaded, without
        // uploading again.
        if (downloadedBitmap != null) {
            loadImageAt(position, adapter);
        } else
            try {
                ArrayList<PostFormBuilder.FileInput> img = new ArrayList<>();

                // A single multipart part named img, carrying the URL-encoded file name and the
                // file contents.
                img.add(new PostFormBuilder.FileInput("img", java.net.URLEncoder.encode(imageName, "utf-8"), imgFile));
                ImageUploadCallback callback = new ImageUploadCallback(this, position, adapter);
                // POST to hitUrl carrying only the file part.
                PostFormRequest params = new PostFormRequest(hitUrl, null, null, null, img, 0);
                RequestCall requestBuilder = new RequestCall(params);
                // Connect, read and write each time out after 20 seconds; a timeout reaches
                // ImageUploadCallback.onError, which offers the retry dialog.
                requestBuilder.connTimeOut = 20 * 1000;
                requestBuilder.readTimeOut = 20 * 1000;
                requestBuilder.writeTimeOut = 20 * 1000;
                // Asynchronous: ImageUploadCallback continues the chain with loadImageAt or the
                // retry dialog.
                requestBuilder.execute(callback);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                e.printStackTrace();
                Log.d("test_cutter Illegal", e.getMessage());
                CoarseActivity.instance.dismissProgress();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                e.printStackTrace();
                Log.d("test_cutter UnsuppEnc", e.getMessage());
                CoarseActivity.instance.dismissProgress();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

                e.printStackTrace();
                e.printStackTrace();
                Log.d("test_cutter Exce", e.getMessage());
                CoarseActivity.instance.dismissProgress();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
            }
    }


    public final void prepareAndUpload(String pathInput, String hitUrl, int position, ImageLoadingAdapter adapter) {
        // A null path only shows the toast; no progress was shown, so none is dismissed.
        if (pathInput != null) {
            // Shown here and dismissed at the end of the chain, by ImageLoadTask.onPostExecute or
            // by any failure branch.
            CoarseActivity.instance.showProgress();
            Log.i("test_cutter path", pathInput);
            File imageFile = new File(pathInput);
            Log.i("test_cutter Name", imageFile.getName());
            Log.i("test_cutter url", hitUrl);
            // When the path does not exist, the editor's picture, written by
            // AiCutoutFragment.createTempImageFile to the 1Click2CutTemp folder in the app's external
            // pictures directory, is uploaded instead, but only if that file exists.
            if (!imageFile.exists()) {
                File tempDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/1Click2CutTemp/");
                // Writes activity.bitmap to a file in tempDir; the exists check below decides
                // whether it can be uploaded.
                File tempFile = AiCutoutFragment.createTempImageFile(tempDir, activity.bitmap);
                if (tempFile.exists())
                    uploadImage(tempFile.getName(), hitUrl, tempFile, position, adapter);
                else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
                    CoarseActivity.instance.dismissProgress();
                }
            } else {
                // The file's own name is sent as the upload's file name.
                uploadImage(imageFile.getName(), hitUrl, imageFile, position, adapter);
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();

        }
    }

}
