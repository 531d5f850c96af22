package app.coarse;

import android.util.Log;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlCheckRunnable implements Runnable {
    public final CoarseActivity activity;
    public final String url;

    public UrlCheckRunnable(CoarseActivity coarseActivity, String url) {
        this.activity = coarseActivity;
        this.url = url;
    }

    /**
     * Adds the URL to recentImages only on HTTP 200. Any other status, or an IOException, sets
     * lastError to "error".
     */
    @Override
    public final void run() {
        CoarseActivity coarseActivity = this.activity;
        String serverUrl = this.url;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // getResponseCode performs network I/O, so this must run off the main thread.
            if (connection.getResponseCode() == 200) {
                // recentImages is changed from whichever thread runs this.
                coarseActivity.recentImages.add(serverUrl);
                StringBuilder sb = new StringBuilder();
                sb.append("onIf-->");
                sb.append(coarseActivity.recentImages);
                Log.d("CoarseActivity", sb.toString());
                return;
            }
            coarseActivity.lastError = "error";
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("onElse-->");
            errorBuilder.append(coarseActivity.lastError);
            Log.d("CoarseActivity", errorBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
            coarseActivity.lastError = "error";
            StringBuilder catchBuilder = new StringBuilder();
            catchBuilder.append("onCatch-->");
            catchBuilder.append(coarseActivity.lastError);
            Log.d("CoarseActivity", catchBuilder.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
