package app.ai.blur;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.utils.BitmapLoader;

/**
 * A loader that throws a NullPointerException for every background, as the cut screens' load tasks
 * must survive. Use with {@code @Config(instrumentedPackages = "app.utils", shadows = ...)}.
 */
@Implements(BitmapLoader.class)
public class ShadowFailingBitmapLoader {
    @Implementation
    protected static Bitmap decodeBitmap(String url) {
        throw new NullPointerException("no stream for " + url);
    }
}
