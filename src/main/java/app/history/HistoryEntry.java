package app.history;

import android.graphics.Bitmap;

/** One image state of the editor, with the kind of edit (e.g. "key_blur") that made it. */
public class HistoryEntry
{
    public final String key;
    public final Bitmap bitmap;

    public HistoryEntry(String key, Bitmap bitmap)
    {
        this.key = key;
        this.bitmap = bitmap;
    }
}
