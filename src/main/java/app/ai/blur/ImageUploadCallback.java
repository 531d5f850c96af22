/*
 * Receives the server's reply to the upload started by AiBackgroundFragment.uploadImage. A reply
 * is taken as base64 image data, read from the JSON key "0" or, if parsing fails, from the whole
 * body; it is decoded into the fragment's downloadedBitmap, and loadImageAt is called with the
 * stored position and adapter. A failed request ends the progress and shows a retry dialog: Yes
 * hands over to RetryDialogListener, which uploads again to the second server URL; No goes back.
 * Any exception in either path ends in the load-failure toast.
 */
package app.ai.blur;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import app.adapters.ImageLoadingAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * The {@link ImageUploadCallback} class is an object that listens for the completion of an upload call and
 * handles the response from a web server. Positive Response loads the image and Negative Response show error dialog.
 */
class ImageUploadCallback extends StringCallback {


    /**
     * Fragment, clicked position and adapter are kept so the success path and a retry can call
     * back into the same load.
     */
    final AiBackgroundFragment fragment;
    final int position;
    final ImageLoadingAdapter adapter;

    ImageUploadCallback(AiBackgroundFragment fragment, int position, ImageLoadingAdapter adapter) {
        this.fragment = fragment;
        this.position = position;
        this.adapter = adapter;
    }

    @Override

    public void onError(okhttp3.Call call, Exception e, int id) {
        try {
            Log.d("test_cutter", "ProgressApiUp Image onError" + e.getMessage());
            // Progress is ended before the dialog, so a retry through prepareAndUpload shows it
            // again.
            CoarseActivity.instance.dismissProgress();


            MaterialStyledDialog.Builder dialog = new MaterialStyledDialog.Builder(fragment.getActivity());


            dialog.setTitle(fragment.getResources().getString(R.string.cutter_connection_error));

            dialog.setDescription(fragment.getResources().getString(R.string.cutter_retry_message));

            dialog.setStyle(Style.HEADER_WITH_TITLE);
            // Passes a colour resource ID, not a resolved colour value.
            dialog.setHeaderColor(R.color.colorPrimary);
            dialog.setPositiveText(fragment.getResources().getString(R.string.cutter_retry_y));
            // Yes: RetryDialogListener switches to the second server URL, if urlList has one, and
            // uploads again.
            dialog.onPositive(new RetryDialogListener(this));
            dialog.setNegativeText(fragment.getResources().getString(R.string.cutter_retry_n));
            dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    dialog.dismiss();
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Goes back 300 ms after dismissing, on the main thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CoarseActivity.instance.onBackPressed();
                        }
                    }, 300);
                }
            });

            dialog.show();

            // Logs the failure with the exception message as the item name.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "onError");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, e.getMessage());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "AI Cut Log");
            fragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        } catch (Exception ex) {
            e.printStackTrace();
            Log.d("test_cutter catch error", ex.getMessage());
            CoarseActivity.instance.dismissProgress();
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(String body, int id) {
        // Stays empty only if the body cannot be processed at all; otherwise it is replaced below.
        String data = "";
        try {
            // Every "b'" sequence is removed from the body before it is parsed as JSON.
            String stripped = body.replace("b'", "");
            Log.d("test", stripped);

            JSONParser parser = new JSONParser();
            try {
                HashMap map = (JSONObject) parser.parse(stripped);
                // The image data is expected as a string under key "0".
                data = (String) map.get("0");
            } catch (Exception e) {
                e.printStackTrace();
                // When the body is not that JSON, the raw unstripped body is decoded instead.
                data = body;
            }

            fragment.base64Data = data;

            // Base64.decode throws IllegalArgumentException on malformed input, which lands in the
            // outer catch.
            byte[] imageAsBytes = Base64.decode(data.getBytes(), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image; loadImageAt below
            // still runs in that case.
            fragment.downloadedBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

            // Continues the chain: the background at position is loaded and the progress is
            // dismissed when it is shown.
            fragment.loadImageAt(position, adapter);

        } catch (Exception e) {
            // Any failure here ends the progress and shows the load-failure toast.
            e.printStackTrace();
            Log.d("test_cutter catch response", e.getMessage());
            CoarseActivity.instance.dismissProgress();
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        }

    }
}
