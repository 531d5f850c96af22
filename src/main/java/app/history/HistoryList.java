package app.history;

/** Doubly linked list of edit states; current is the state on screen. */
public class HistoryList
{
    public HistoryNode current;
    public int position;

    public static class HistoryNode
    {
        public final HistoryEntry entry;
        public HistoryNode next;
        public HistoryNode previous;

        public HistoryNode(HistoryEntry entry)
        {
            this.entry = entry;
        }
    }

    /** Drops the redo tail after current, then appends the state before and the state after an edit. */
    public void addStates(HistoryEntry before, HistoryEntry after)
    {
        HistoryNode first = new HistoryNode(before);
        HistoryNode last = new HistoryNode(after);
        first.next = last;
        last.previous = first;
        if (current != null)
        {
            current.next = first;
            first.previous = current;
        }
        current = last;
        position += 2;
    }
}
