package messaging.topics;

import java.util.regex.Pattern;

/**
 * One pending topic operation, stored in the queue as "<operation>!<topic>".
 */
public final class TopicOperation {
    /** Characters a topic name may hold, 1 to 900 of them. */
    public static final Pattern namePattern = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    public final String operation;
    public final String topic;

    public TopicOperation(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
