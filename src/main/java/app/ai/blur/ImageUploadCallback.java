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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import java.util.HashMap;

/**
 * The {@link ImageUploadCallback} class is an object that listens for the completion of an upload call and
 * handles the response from a web server. Positive Response loads the image and Negative Response show error dialog.
 */
class ImageUploadCallback extends d.n.a.a.e.b_2 {


    final AiCutFragment fragment;
    final int position;
    final ImageLoadingAdapter adapter;

    ImageUploadCallback(AiCutFragment fragment, int position, ImageLoadingAdapter adapter) {
        this.fragment = fragment;
        this.position = position;
        this.adapter = adapter;
    }

    @Override

    public void a(i.h_2 call, Exception e, int id) {
        try {
            Log.d("test_cutter", "ProgressApiUp Image onError" + e.getMessage());
            CoarseActivity.instance.dismissProgress();


            d.f.a.b.b_2.a_2 dialog = new d.f.a.b.b_2.a_2(fragment.i());


            String firstString = fragment.getResources().getString(R.string.cutter_retry_message);
            dialog.k = fragment.getResources().getString(R.string.cutter_connection_error);

            dialog.l = firstString;

            dialog.c = d.f.a.b.d.a_2.HEADER_WITH_TITLE;
            dialog.a(R.color.colorPrimary);
            dialog.o = fragment.getResources().getString(R.string.cutter_retry_y);
            dialog.r = new RetryDialogListener(this);
            dialog.p = fragment.getResources().getString(R.string.cutter_retry_n);
            dialog.s = new d.a.a.g_2.e_2() {
                @Override
                public void a(d.a.a.g_2 dialog, d.a.a.b_2 action) {
                    dialog.dismiss();
                    // Leaves the screen 300 ms after the dialog is dismissed.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CoarseActivity.instance.onBackPressed();
                        }
                    }, 300);
                }
            };

            dialog.b();

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "onError");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, e.getMessage());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "AI Cut Log");
            fragment.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        } catch (Exception ex) {
            // Prints the upload error e; the exception ex is only logged by its message.
            e.printStackTrace();
            Log.d("test_cutter catch error", ex.getMessage());
            CoarseActivity.instance.dismissProgress();
            Toast.makeText(fragment.i(), fragment.i().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void b(Object response, int id) {
        String str = (String) response;
        String data = "";
        try {
            // Every "b'" is removed. The base64 alphabet has no apostrophe, so this cannot cut
            // into the encoded data.
            String s1 = str.replace("b'", "");
            Log.d("test", s1);

            k.a.a.d.b_2 parser = new k.a.a.d.b_2();
            try {
                HashMap map = (k.a.a.c_2) parser.e(s1);
                data = (String) map.get("0");
            } catch (Exception e) {
                // If parsing fails, the unmodified response is decoded instead, with any b' still
                // in it.
                e.printStackTrace();
                data = str;
            }

            fragment.base64Data = data;

            // Invalid base64 throws IllegalArgumentException, which is caught below. Undecodable
            // bytes make decodeByteArray return null, and loadImageAt still runs.
            byte[] imageAsBytes = Base64.decode(data.getBytes(), Base64.DEFAULT);
            fragment.downloadedBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

            fragment.loadImageAt(position, adapter);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test_cutter catch response", e.getMessage());
            CoarseActivity.instance.dismissProgress();
            Toast.makeText(fragment.i(), fragment.i().getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        }

    }
}
