/*
 * Holds the queue of pending topic operations, loaded from SharedPreferences in the constructor,
 * and reads the head of that queue as a TopicOperation. peekOperation looks only at the first
 * entry and leaves it in the queue.
 */
package messaging.topics;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class PendingTopicOperations {
    public static WeakReference<PendingTopicOperations> instanceRef;
    public final Executor executor;
    public TopicOperationQueue queue;
    public final SharedPreferences preferences;

    public synchronized TopicOperation peekOperation() {
        TopicOperationQueue queue = this.queue;
        String operation;
        // The deque is read under its own lock, the same lock that QueueWriter and
        // TopicOperationQueue.load hold while they use it.
        synchronized (queue.operations) {
            operation = queue.operations.peek();
        }
        Pattern pattern = TopicOperation.namePattern;
        boolean empty = TextUtils.isEmpty(operation);
        TopicOperation topicOperation = null;
        if (!empty) {
            // Stored entries have the form "<first>!<second>".
            String[] parts = operation.split("!", -1);
            // Anything other than exactly two parts gives null, as an empty queue does; "a!b!c",
            // for example, splits into three parts.
            if (parts.length == 2) {
                topicOperation = new TopicOperation(parts[0], parts[1]);
            }
        }
        return topicOperation;
    }

    public PendingTopicOperations(SharedPreferences sharedPreferences, Executor executor) {
        this.executor = executor;
        this.preferences = sharedPreferences;
        this.queue = TopicOperationQueue.load(sharedPreferences, "topic_operation_queue", executor);
    }
}
