/*
 * Moves the activity's edit history forward and passes the reached entry to restore, then calls
 * notifyHistoryChanged. At the end of the history, restore receives null.
 */
package app.coarse;

import android.view.View;

import app.history.EditHistory;
import app.history.HistoryEntry;
import app.history.HistoryList;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class RedoFabClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public RedoFabClickListener(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditHistory editHistory = this.activity.undoManager;
        HistoryList historyList = editHistory.history;
        HistoryList.HistoryNode current = historyList.current;
        HistoryList.HistoryNode next = current.next;
        HistoryEntry historyEntry;
        if (next != null) {
            historyList.current = next;
            historyList.position++;
            HistoryList.HistoryNode target;
            // If the next entry has the same key as the current one, redo takes a single step. If
            // the keys differ, it takes a second step: from position 3 with keys A, B, C ahead, it
            // lands on C at position 5.
            if (current.entry.key.equals(next.entry.key)) {
                target = historyList.current;
                historyEntry = target.entry;
            } else {
                // Step once more when the neighbouring entry differs.
                target = historyList.current.next;
                if (target == null) {
                    // With no entry after the differing one, current and position stay on the
                    // first step and restore receives null.
                    historyEntry = null;
                } else {
                    historyList.position++;
                    historyList.current = target;
                    historyEntry = target.entry;
                }
            }
        } else {
            historyEntry = null;
        }
        editHistory.restore(historyEntry);
        editHistory.notifyHistoryChanged();
    }
}
