/*
 * Checked exception that keeps the given message. The message is lower-cased with Locale.US and
 * matched against a few known codes, but every branch just breaks, so nothing beyond the message
 * is stored.
 */
package messaging.topics;

import java.util.Locale;

/**
 * Operation failed with an exception.
 */
public final class TopicException extends Exception {
    public TopicException(String message) {
        super(message);
        if (message != null) {
            // Known error codes need no extra handling.
            switch (message.toLowerCase(Locale.US)) {
                case "service_not_available":
                    break;
                case "toomanymessages":
                    break;
                case "invalid_parameters":
                    break;
                case "messagetoobig":
                    break;
                case "missing_to":
                    break;
                default:
                    break;
            }
        }
    }
}
