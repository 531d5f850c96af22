/*
 * Downloads an image over HTTP and decodes it: openStream returns the body of a successful GET or
 * null, and decodeBitmap turns that stream into a Bitmap, giving null on failure.
 */
package app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BitmapLoader {

    public static InputStream openStream(String strUrl) throws IOException {
        // Parsing the URL and opening the connection happen outside the try, so their exceptions
        // reach the caller.
        URL url = new URL(strUrl);
        URLConnection conn = url.openConnection();
        try {
            HttpURLConnection http = (HttpURLConnection) conn;
            http.setRequestMethod("GET");
            http.connect();
            // Only status 200 yields a stream. Any other code, or an exception such as a non-HTTP
            // URL failing the cast, falls through to disconnect and null.
            if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return http.getInputStream();
            }
        } catch (Exception e) {
            Log.i("strUrl Exception", e.toString());
        }
        if (conn instanceof HttpURLConnection) {
            ((HttpURLConnection) conn).disconnect();
        }
        return null;
    }

    public static Bitmap decodeBitmap(String url) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes the image at full resolution.
        options.inSampleSize = 1;
        try {
            InputStream is = BitmapLoader.openStream(url);
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
