/*
 * Checks how the topic operation queue is kept in shared preferences as one string of comma-ended
 * entries shaped operation!topic. TopicOperationQueue.load splits that string, QueueWriter writes
 * it back, and PendingTopicOperations reads and splits the head entry. A direct executor runs any
 * handed-off work on the calling thread, so each result can be checked at once.
 */
package messaging.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class TopicOperationQueueTest {
    private final Executor direct = Runnable::run;

    private SharedPreferences prefs(String stored) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("topics", Context.MODE_PRIVATE);
        // commit writes synchronously, so the stored string is in place before the queue is
        // loaded. Each call overwrites the same key in the same file.
        prefs.edit().putString("topic_operation_queue", stored).commit();
        return prefs;
    }

    @Test
    public void loadsWritesBackAndPeeksTheStoredQueue() {
        SharedPreferences prefs = prefs("S!news,U!sport,");
        TopicOperationQueue queue = TopicOperationQueue.load(prefs, "ignored", direct);
        assertEquals(Arrays.asList("S!news", "U!sport"), Arrays.asList(queue.operations.toArray()));

        queue.operations.add("S!weather");
        // QueueWriter ends every entry with a comma, so the three entries are stored as
        // S!news,U!sport,S!weather, with a trailing separator.
        new QueueWriter(queue).run();
        assertEquals("S!news,U!sport,S!weather,", prefs.getString("topic_operation_queue", null));

        TopicOperation head = new PendingTopicOperations(prefs, direct).peekOperation();
        assertEquals("S", head.operation);
        assertEquals("news", head.topic);
    }

    @Test
    public void emptyOrSeparatorLessQueueLoadsEmpty() {
        assertTrue(TopicOperationQueue.load(prefs(""), "q", direct).operations.isEmpty());
        // An entry without its closing comma is not loaded, so "S!news" alone gives an empty
        // queue.
        assertTrue(TopicOperationQueue.load(prefs("S!news"), "q", direct).operations.isEmpty());
        assertNull(new PendingTopicOperations(prefs(""), direct).peekOperation());
    }

    @Test
    public void headOfAnotherShapeGivesNoOperation() {
        // The head entry must split on ! into exactly two parts. "news" has no separator and
        // "S!a!b" has three parts, so both give null instead of an operation.
        assertNull(new PendingTopicOperations(prefs("news,"), direct).peekOperation());
        assertNull(new PendingTopicOperations(prefs("S!a!b,"), direct).peekOperation());
    }
}
