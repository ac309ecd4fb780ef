/*
 * Starts a StringBuilder holding prefix, number and suffix, ready for further appends.
 */
package unnamed;

public final class MessageBuilders {
    public static StringBuilder concat(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
