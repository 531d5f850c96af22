/*
 * Blurs the background of a photo around one segmented subject and lets the user hand the result
 * to the editor. When the view is created, a SegmentTask decodes the image at imagePath at a
 * reduced size and redraws it so its longer side is 1025 pixels. It runs the static TensorFlow
 * model on that bitmap and reduces the output to a one-class mask. The mask picks each pixel of
 * the composite from the sharp image, a light blur or a strong blur. onPostExecute shows the
 * composite, stores it in resultBitmap and enables Done, whose click posts a BlurDoneRunnable that
 * reads resultBitmap and host.
 */
package app.ai.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.ai.editor.EditorHost;
import app.ai.segmentation.SegmentationModel;
import app.graphics.RectRotator;
import org.tensorflow.contrib.android.TensorFlowInferenceInterface;
import mehdi.sakout.fancybuttons.FancyButton;

public class AiBlurFragment extends Fragment {

    public ImageView photoView;
    public String imagePath;
    public FirebaseAnalytics analytics;
    /**
     * Written only by onPostExecute, on the main thread; BlurDoneRunnable reads it after Done is
     * clicked, so it always holds the latest composite.
     */
    public Bitmap resultBitmap;
    public FancyButton doneButton;
    /**
     * activity and host refer to the same object, seen once as CoarseActivity and once as
     * EditorHost; the two-argument constructor and onViewCreated always set them together.
     */
    public CoarseActivity activity;
    public EditorHost host;
    public ImageView backButton;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        Log.i("AI Blur Fragment", "AI Blur onPause...");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("AI Blur Fragment", "AI Blur onResume...");
        super.onResume();
    }

    /**
     * Values passed here live only in this instance; when the framework recreates the fragment it
     * uses the no-argument constructor, which leaves imagePath, activity and host null.
     */
    public AiBlurFragment(String path, CoarseActivity activity) {
        this.imagePath = path;
        this.activity = activity;
        host = activity;
    }

    public AiBlurFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ai_blur, null);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), "AI Blur Screen", AiBlurFragment.class.getSimpleName());

        photoView = v.findViewById(R.id.photo_view_blur);
        doneButton = v.findViewById(R.id.done_button_blur);

        backButton = v.findViewById(R.id.iv_backpress_blur);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Recreated through the no-argument constructor: the editor's photo and host are read again.
        if (activity == null) {
            // The cast requires the hosting activity to be a CoarseActivity; imagePath is then
            // taken from that activity's field.
            activity = (CoarseActivity) getActivity();
            host = activity;
            imagePath = activity.imagePath;
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        doneButton.setFontIconSize(30);
        doneButton.setIconColor(getResources().getColor(R.color.toolbar_content_color));
        doneButton.setIconPadding(2, 2, 2, 2);
        // Done starts disabled and dimmed; only onPostExecute enables it, so a click cannot reach
        // the push before the task has finished.
        doneButton.setEnabled(false);
        doneButton.setAlpha(0.5f);
        doneButton.setDisableBackgroundColor(getResources().getColor(android.R.color.transparent));

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check skips the push when the task produced no composite; the 100 ms
                // post on the main looper runs the push and back navigation after this click
                // handler has returned.
                if (resultBitmap != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(
                            new BlurDoneRunnable(AiBlurFragment.this),
                            100);
                }

                // The analytics event is logged on every click, whether or not a result was
                // pushed.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn Done Blur");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn Done Blur");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });
        // With no path no task runs, and Done stays disabled because nothing calls onPostExecute.
        if (imagePath != null) {
            SegmentTask segmentTask = new SegmentTask();
            // execute receives this String[] as its whole varargs array, which is what lets
            // doInBackground cast objects straight back to String[].
            segmentTask.execute(new String[]{imagePath});
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs off the main thread and returns the composite Bitmap or
     * null, while onPreExecute and onPostExecute run on the main thread around it.
     */
    public class SegmentTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CoarseActivity.instance.showProgress();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] paths = (String[]) objects;
            int segmentation[] = null;

            boolean isInitialized;
            // The model is a static shared by every task, so its presence is read, and later
            // written, under the SegmentationModel class lock.
            synchronized (SegmentationModel.class) {
                isInitialized = SegmentationModel.model != null;
            }

            if (!isInitialized) {
                Context context = getActivity();
                synchronized (SegmentationModel.class) {
                    File file = new File("file:///android_asset/frozen_inference_graph.pb");
                    FileInputStream stream;
                    try {
                        stream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        Log.e("Input", e.getMessage());
                        stream = null;
                    }
                    SegmentationModel.model = new TensorFlowInferenceInterface(context.getAssets(),
                            "file:///android_asset/frozen_inference_graph.pb");
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            String path = paths[0];
            Bitmap originalBitmap = null;

            if (TextUtils.isEmpty(path)) {
                originalBitmap = null;
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass: only outWidth and outHeight are filled in, and no pixel memory is
                // allocated.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(path, options);
                int inSampleSize = 1;
                int modelInputWidth = 1025;
                int modelInputHeight = 1025;
                int maxInputPixels = 2101250;

                // The sample size is the smaller of the rounded height and width ratios to 1025.
                // For 4000x3000 the height gives round(2.93) = 3 and the width round(3.90) = 4, so
                // 3 is kept.
                if (options.outHeight > modelInputHeight || options.outWidth > modelInputWidth) {
                    inSampleSize = Math.round((float) options.outHeight / (float) modelInputHeight);
                    int inSampleSizeTmp = Math.round((float) options.outWidth / (float) modelInputWidth);
                    if (inSampleSize >= inSampleSizeTmp) {
                        inSampleSize = inSampleSizeTmp;
                    }
                }

                // The loop then raises the sample size until the decoded pixel count fits
                // maxInputPixels. For 4000x3000 at 3, 12,000,000 / 9 ≈ 1,333,333 fits. For
                // 10000x500 the height ratio rounds to 0; dividing by 0 gives infinity, so the
                // loop climbs to 2, where 5,000,000 / 4 = 1,250,000 fits.
                while ((float) (options.outHeight * options.outWidth) / (inSampleSize * inSampleSize) > maxInputPixels) {
                    inSampleSize++;
                }

                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;

                // Second pass decodes the pixels at that sample size; an unreadable file yields
                // null, which ends the task below with a null result.
                originalBitmap = BitmapFactory.decodeFile(path, options);
            }

            if (originalBitmap == null) {
                Log.e("PotraitBlur", "Null Bitmap");
                return null;
            }

            int origWidth = originalBitmap.getWidth();
            int origHeight = originalBitmap.getHeight();
            final int destWidth = 1025;

            // The scale fits the longer side to exactly 1025 and can also enlarge. For example,
            // 500x400 gives 2.05 and a 1025x820 bitmap, while 1333x1000 gives about 0.769 and a
            // 1025x769 bitmap.
            float scale = (float) destWidth / Math.max(originalBitmap.getWidth(), originalBitmap.getHeight());

            int width = Math.round(origWidth * scale);
            int height = Math.round(origHeight * scale);

            // Drawing into a fresh ARGB_8888 bitmap fixes the size used for the model input, the
            // mask and the composite alike.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Rect srcRect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            Rect destRect = new Rect(0, 0, width, height);

            canvas.drawBitmap(originalBitmap, srcRect, destRect, null);

            synchronized (SegmentationModel.class) {
                if (SegmentationModel.model == null) {
                    Log.e("tfmodel not init", "");
                } else if (bitmap == null) {
                    Log.e("bitmap null ", "");
                } else {
                    int bmWidth = bitmap.getWidth();
                    int bmHeight = bitmap.getHeight();

                    Log.e("bitmap: " + bmWidth + "x" + bmHeight, "");

                    if (bmWidth > 1025 || bmHeight > 1025) {
                        Log.e("bitmap: " + bmWidth + "x" + bmHeight, "");
                    } else {
                        int[] intValues = new int[bmWidth * bmHeight];
                        byte[] byteValues = new byte[bmWidth * bmHeight * 3];

                        segmentation = new int[bmWidth * bmHeight];

                        // Unpack the RGB bytes of every pixel
                        bitmap.getPixels(intValues, 0, bmWidth, 0, 0, bmWidth, bmHeight);
                        for (int i = 0; i < intValues.length; ++i) {
                            byteValues[i * 3 + 0] = (byte) ((intValues[i] >> 16) & 0xFF);
                            byteValues[i * 3 + 1] = (byte) ((intValues[i] >> 8) & 0xFF);
                            byteValues[i * 3 + 2] = (byte) ((intValues[i] & 0xFF));
                        }

                        // Shape is batch 1, then rows, columns and 3 channels, matching
                        // byteValues, which stores R, G and B for each pixel in row-major order
                        // with alpha dropped.
                        long dims[] = {1, bmHeight, bmWidth, 3};

                        long startTime = System.currentTimeMillis();

                        // Copy the input data into TensorFlow.

                        String outputName = "SemanticPredictions";
                        // Feed, run and fetch stay inside the class lock because the model is a
                        // static shared by every task. segmentation receives one class id per pixel in the
                        // same row-major order.
                        SegmentationModel.model.feed("ImageTensor", byteValues, dims);

                        // Run the inference call.
                        SegmentationModel.model.run(new String[]{outputName}, true);

                        // Copy the output Tensor back into the output array.
                        SegmentationModel.model.fetch(outputName, segmentation);

                        // Pick the most frequent non-zero class, weighting the image centre
                        double hist[] = new double[256];

                        for (int h = 0; h < bmHeight; h++) {
                            for (int m = 0; m < bmWidth; m++) {
                                int i = h * bmWidth + m;
                                if (segmentation[i] != 0) {
                                    // hist is indexed by class id, so ids must lie in 0..255.
                                    // Class 0 is never counted, so its entry stays zero through
                                    // the centre weighting.
                                    hist[segmentation[i]] += 1;
                                }
                            }
                        }
                        // The 20x20 window around the centre multiplies a class's count once per
                        // window pixel of that class, so the boost compounds. A class covering 100
                        // of the 400 window pixels gets a factor of 1.04^100, about 50.5.
                        for (int h = (bmHeight / 2) - 10; h < (bmHeight / 2) + 10; h++) {
                            for (int m = (bmWidth / 2) - 10; m < (bmWidth / 2) + 10; m++) {
                                int i = h * bmWidth + m;
                                hist[segmentation[i]] *= 1.04;
                            }
                        }

                        // Ties keep the lower id. If no non-zero class has a positive count,
                        // subjectClass stays 0 and the mask marks class-0 pixels.
                        int subjectClass = 0;
                        double bestCount = 0;
                        for (int i = 1; i < 256; i++) {
                            if (bestCount < hist[i]) {
                                bestCount = hist[i];
                                subjectClass = i;
                            }
                        }
                        // segmentation becomes a binary mask: 1 for the chosen class, 0 elsewhere.
                        for (int h = 0; h < bmHeight; h++) {
                            for (int m = 0; m < bmWidth; m++) {
                                int i = h * bmWidth + m;
                                segmentation[i] = segmentation[i] == subjectClass ? 1 : 0;
                            }
                        }
                    }
                }
            }

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            final Bitmap composite = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            // strongBlur and lightBlur are the alternative pixel sources for the composite. Both are
            // built from the same bitmap.
            Bitmap strongBlur = RectRotator.blurBitmap(getActivity(), bitmap, 7);
            Bitmap lightBlur = RectRotator.blurBitmap(getActivity(), bitmap, 4);

            // subjectCore and subjectArea are indexed [x][y], transposed from the row-major
            // segmentation.
            int[][] subjectCore = new int[w][h];
            int[][] subjectArea = new int[w][h];

            for (int y = 0; y < h; ++y) {
                for (int x = 0; x < w; ++x) {
                    subjectCore[x][y] = segmentation[y * w + x];
                    subjectArea[x][y] = segmentation[y * w + x];
                }
            }

            RectRotator.distanceTransform(subjectArea);

            for (int i = 0; i < subjectArea.length; i++) {
                for (int j = 0; j < subjectArea[i].length; j++) {
                    // subjectArea becomes 1 where the transformed value is at most 1; only those
                    // pixels can escape the strong blur in the composite.
                    subjectArea[i][j] = subjectArea[i][j] <= 1 ? 1 : 0;
                }
            }

            // subjectCore is inverted before distanceTransform and again after the threshold, so the
            // transform works on the complement of the mask.
            for (int i = 0; i < subjectCore.length; i++) {
                for (int j = 0; j < subjectCore[i].length; j++) {
                    subjectCore[i][j] = 1 - subjectCore[i][j];
                }
            }

            RectRotator.distanceTransform(subjectCore);
            for (int i = 0; i < subjectCore.length; i++) {
                for (int j = 0; j < subjectCore[i].length; j++) {
                    // Combined with the inversion below, subjectCore ends up 1 only where the
                    // transformed complement is greater than 2; only there does the sharp pixel
                    // show.
                    subjectCore[i][j] = subjectCore[i][j] <= 2 ? 1 : 0;
                }
            }
            for (int i = 0; i < subjectCore.length; i++) {
                for (int j = 0; j < subjectCore[i].length; j++) {
                    subjectCore[i][j] = 1 - subjectCore[i][j];
                }
            }
            // Where subjectArea is 0 the pixel comes from strongBlur. Where both subjectArea and
            // subjectCore are 1 it comes from bitmap, and otherwise from lightBlur.
            for (int y = 0; y < h; ++y) {
                for (int x = 0; x < w; ++x) {
                    composite.setPixel(x, y,
                            subjectArea[x][y] == 1 ? subjectCore[x][y] == 1 ? bitmap.getPixel(x, y) : lightBlur.getPixel(x, y)
                            : strongBlur.getPixel(x, y)
                    );
                }
            }

            // The only null return is the decode check above; otherwise this bitmap goes to
            // onPostExecute.
            return composite;
        }

        @Override
        public void onPostExecute(Object o) {
            // A null result passes through the cast, so a failed decode still clears the progress
            // and enables Done.
            Bitmap outputBitmap = (Bitmap) o;

            super.onPostExecute(outputBitmap);
            photoView.setImageBitmap(outputBitmap);
            // resultBitmap is set before Done is enabled. It is null when the photo could not be
            // decoded, and Done then pushes nothing.
            resultBitmap = outputBitmap;
            doneButton.setEnabled(true);
            doneButton.setAlpha(1f);
            // Pairs with showProgress in onPreExecute; both calls go through the static
            // CoarseActivity.instance, not the activity field.
            CoarseActivity.instance.dismissProgress();
        }
    }
}
