/*
 * Turns an id into "s" followed by its hex digits; Long.toHexString reads negatives as unsigned,
 * so -1 gives "s" and sixteen f's.
 */
package unnamed;

/**
 * Stands for the hidden strings: it decodes nothing and gives a stable token made from the id
 * alone, so a value written under decode(N) is read back under the same decode(N).
 */
public final class StringCipher {
    public static String decode(long id) {
        return "s" + Long.toHexString(id);
    }
}
