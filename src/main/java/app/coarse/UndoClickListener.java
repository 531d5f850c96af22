package app.coarse;

import android.view.View;

import app.history.EditHistory;
import app.history.HistoryEntry;
import app.history.HistoryList;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

public final class UndoClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public UndoClickListener(CoarseActivity coarseActivity) {
        this.activity = coarseActivity;
    }

    /**
     * Moves current toward next, adding one to position per step, and restores the entry it lands
     * on. Null is passed when there is no next node.
     */
    @Override
    public final void onClick(View view) {
        EditHistory editHistory = this.activity.undoManager;
        HistoryList historyList = editHistory.history;
        HistoryList.HistoryNode historyNode = historyList.current;
        HistoryList.HistoryNode historyNode2 = historyNode.next;
        HistoryEntry historyEntry;
        if (historyNode2 != null) {
            historyList.current = historyNode2;
            historyList.position++;
            HistoryList.HistoryNode historyNode3;
            // The same id on both nodes means one step is enough.
            if (historyNode.entry.key.equals(historyNode2.entry.key)) {
                historyNode3 = historyList.current;
                historyEntry = historyNode3.entry;
            } else {
                // Step once more when the neighbouring entry differs.
                historyNode3 = historyList.current.next;
                // With no node beyond, current and position stay one step ahead, but null is
                // restored.
                if (historyNode3 == null) {
                    historyEntry = null;
                } else {
                    historyList.position++;
                    historyList.current = historyNode3;
                    historyEntry = historyNode3.entry;
                }
            }
        } else {
            historyEntry = null;
        }
        editHistory.restore(historyEntry);
        // The view is refreshed after every restore, including a null one.
        editHistory.notifyHistoryChanged();
    }
}
