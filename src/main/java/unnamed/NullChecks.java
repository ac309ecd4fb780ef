/*
 * Each check does nothing for a non-null value and throws NullPointerException otherwise, with a
 * message built from the given name or expression.
 */
package unnamed;

/**
 * Null checks for non-null parameters and expressions; each names what was null.
 */
public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
