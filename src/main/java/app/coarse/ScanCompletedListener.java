package app.coarse;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Nothing to do once the media scanner has seen the file. */
public enum ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener
{
    INSTANCE;

    @Override
    public void onScanCompleted(String path, Uri uri) { }
}
