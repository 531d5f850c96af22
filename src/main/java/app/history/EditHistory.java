/*
 * Wraps a HistoryList and a Callback: restore hands a non-null entry's bitmap to the callback and
 * ignores null, and notifyHistoryChanged derives the undo and redo flags from the neighbours of
 * history.current.
 */
package app.history;

import android.graphics.Bitmap;

/** Undo/redo history of the editor; the callback shows restored states and the undo/redo controls. */
public class EditHistory
{
    public interface Callback
    {
        void onHistoryRestore(Bitmap bitmap);

        void onHistoryChanged(boolean canUndo, boolean canRedo);
    }

    public final HistoryList history = new HistoryList();
    public final Callback callback;

    public EditHistory(Callback callback)
    {
        this.callback = callback;
    }

    public void restore(HistoryEntry entry)
    {
        if (entry != null)
        {
            callback.onHistoryRestore(entry.bitmap);
        }
    }

    public void notifyHistoryChanged()
    {
        HistoryList.HistoryNode current = history.current;
        // With no current node, both flags are false.
        callback.onHistoryChanged(current != null && current.previous != null, current != null && current.next != null);
    }
}
