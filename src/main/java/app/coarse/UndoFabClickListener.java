/*
 * Undo handler that moves the activity's history list back one or two nodes. It then restores the
 * entry reached and notifies history listeners.
 */
package app.coarse;

import android.view.View;

import app.history.EditHistory;
import app.history.HistoryEntry;
import app.history.HistoryList;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class UndoFabClickListener implements View.OnClickListener
{
    public final CoarseActivity activity;

    public final void onClick(View view)
    {
        EditHistory editHistory = activity.undoManager;
        HistoryList historyList = editHistory.history;
        HistoryList.HistoryNode current = historyList.current;
        HistoryList.HistoryNode previous = current.previous;
        // Stays null when there is no node behind the current one, and restore then receives null.
        HistoryEntry entry = null;
        // Step back once; if the entry stepped onto has a different key, step back one more.
        if (previous != null) {
            historyList.current = current.previous;
            historyList.position -= 1;
            previous = current;
            current = current.previous;
            // Same key on both nodes means the node just stepped onto is restored. For example,
            // current B(key k) over A(key k) at position 2 moves to A at position 1 and restores
            // A's entry.
            if (previous.entry.key.equals(current.entry.key)) {
                entry = historyList.current.entry;
            } else {
                // With a different key the list steps back once more if it can. If A has no
                // previous node, the list stays at A but null is restored. Otherwise position
                // drops a second time and the older node's entry is restored.
                current = historyList.current.previous;
                if (current == null)
                {
                    entry = null;
                }
                else
                {
                    historyList.position -= 1;
                    historyList.current = current;
                    entry = current.entry;
                }
            }
        }
        // Restore and the notification run on every click, including when nothing moved.
        editHistory.restore(entry);
        editHistory.notifyHistoryChanged();
    }

    public UndoFabClickListener(CoarseActivity activity)
    {
        this.activity = activity;
    }
}
