/*
 * Copies any Iterable into a new ArrayList in iteration order; an empty one gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IterableUtils {
    public static List toList(Iterable iterable) {
        List list = new ArrayList();
        for (Object element : iterable) {
            list.add(element);
        }
        return list;
    }
}
