/*
 * Both ends are kept as given; nothing checks that first is not greater than last.
 */
package unnamed;

/**
 * A closed range of indices, printed as "first..last".
 */
public final class IndexRange {
    public final int first, last;

    public IndexRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
