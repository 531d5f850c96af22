/*
 * Checks one URL over HTTP. An HTTP 200 response appends the URL to activity.recentImages, while
 * any other code or an IOException sets activity.lastError to "error". The connection is
 * disconnected in every case.
 */
package app.coarse;

import android.util.Log;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlCheckRunnable implements Runnable {
    public final CoarseActivity activity;
    public final String url;

    public UrlCheckRunnable(CoarseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Only code 200 counts; a 404 or a 500, for example, takes the error branch below.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                activity.recentImages.add(url);
                StringBuilder sb = new StringBuilder();
                sb.append("onIf-->");
                sb.append(activity.recentImages);
                Log.d("CoarseActivity", sb.toString());
                return;
            }
            // A failure only sets lastError: the URL is not recorded and no exception leaves run.
            activity.lastError = "error";
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("onElse-->");
            errorBuilder.append(activity.lastError);
            Log.d("CoarseActivity", errorBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
            activity.lastError = "error";
            StringBuilder catchBuilder = new StringBuilder();
            catchBuilder.append("onCatch-->");
            catchBuilder.append(activity.lastError);
            Log.d("CoarseActivity", catchBuilder.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
