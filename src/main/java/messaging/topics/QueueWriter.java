/*
 * Saves a TopicOperationQueue as one string under the queue's key, with each entry followed by the
 * separator, so entries a and b become "a,b,". It holds the deque's lock throughout, so no other
 * code that uses that lock can change the deque mid-write.
 */
package messaging.topics;

import android.content.SharedPreferences;

public final class QueueWriter implements Runnable {
    public final TopicOperationQueue queue;

    public QueueWriter(TopicOperationQueue topicOperationQueue) {
        this.queue = topicOperationQueue;
    }

    @Override
    public void run() {
        TopicOperationQueue topicOperationQueue = this.queue;
        synchronized (topicOperationQueue.operations) {
            SharedPreferences.Editor editor = topicOperationQueue.preferences.edit();
            String key = topicOperationQueue.key;
            StringBuilder builder = new StringBuilder();
            for (String operation : topicOperationQueue.operations) {
                builder.append(operation);
                builder.append(topicOperationQueue.separator);
            }
            editor.putString(key, builder.toString()).commit();
        }
    }
}
