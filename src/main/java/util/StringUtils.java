/*
 * Creates a StringBuilder that starts with the given text.
 */
package util;

public class StringUtils {

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
