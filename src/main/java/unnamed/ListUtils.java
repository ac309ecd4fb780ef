/*
 * Index of a list's last element; an empty list gives -1.
 */
package unnamed;

import java.util.List;

public final class ListUtils {
    public static int lastIndex(List list) {
        return list.size() - 1;
    }
}
