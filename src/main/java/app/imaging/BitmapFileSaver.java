package app.imaging;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileSaver {

    /** Writes the bitmap as a PNG (keeping its transparency) to path. */
    public static void save(Bitmap bmp, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("BitmapFileSaver", "save " + path, e);
        }
    }
}
