/*
 * Deque of operation strings stored as one SharedPreferences value. load rebuilds the deque by
 * splitting the stored string on the separator, and QueueWriter writes it back; both lock on the
 * deque itself, as PendingTopicOperations does.
 */
package messaging.topics;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TopicOperationQueue {
    public final Executor executor;
    public final String key;
    public final ArrayDeque<String> operations = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String separator;

    public static TopicOperationQueue load(SharedPreferences sharedPreferences, String name, Executor executor) {
        TopicOperationQueue topicOperationQueue = new TopicOperationQueue(sharedPreferences, "topic_operation_queue", executor);
        synchronized (topicOperationQueue.operations) {
            topicOperationQueue.operations.clear();
            String stored = topicOperationQueue.preferences.getString(topicOperationQueue.key, "");
            // Only values containing the separator are parsed. QueueWriter ends every entry with
            // it, so "a," loads one entry while a bare "a" loads none.
            if (!TextUtils.isEmpty(stored) && stored.contains(topicOperationQueue.separator)) {
                String[] entries = stored.split(topicOperationQueue.separator, -1);
                if (entries.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                // Empty pieces are skipped, such as the one after the trailing separator in
                // "a,b,", so that string loads a and b.
                for (String operation : entries) {
                    if (!TextUtils.isEmpty(operation)) {
                        topicOperationQueue.operations.add(operation);
                    }
                }
            }
        }
        return topicOperationQueue;
    }

    public TopicOperationQueue(SharedPreferences sharedPreferences, String name, Executor executor) {
        this.preferences = sharedPreferences;
        this.key = "topic_operation_queue";
        this.separator = ",";
        this.executor = executor;
    }
}
