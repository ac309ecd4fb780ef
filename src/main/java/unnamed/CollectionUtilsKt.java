/*
 * Maps indexes between a list and its reversed view, and adds or adapts iterables as collections.
 * The two index mappers accept different ranges: element indexes run 0..lastIndex, while insertion
 * positions run 0..size. Both throw IndexOutOfBoundsException, and the message gives the allowed
 * range.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectionUtilsKt extends CollectionHelpers {
    public static final int reverseElementIndex(int index, List list) {
        boolean inRange;
        if (index >= 0 && index <= ListUtils.lastIndex(list)) {
            inRange = true;
        } else {
            inRange = false;
        }
        if (inRange) {
            // In a list of 5 elements the last index is 4, so index 1 maps to 4 - 1 = 3.
            return ListUtils.lastIndex(list) - index;
        }
        StringBuilder message = MessageBuilders.concat("Element index ", index, " must be in range [");
        message.append(new IndexRange(0, ListUtils.lastIndex(list)));
        message.append("].");
        throw new IndexOutOfBoundsException(message.toString());
    }

    public static final int reversePositionIndex(int index, List list) {
        boolean inRange;
        if (index >= 0 && index <= list.size()) {
            inRange = true;
        } else {
            inRange = false;
        }
        if (inRange) {
            // A position may equal size. With size 5, position 0 maps to 5 and position 5 maps to
            // 0.
            return list.size() - index;
        }
        StringBuilder message = MessageBuilders.concat("Position index ", index, " must be in range [");
        message.append(new IndexRange(0, list.size()));
        message.append("].");
        throw new IndexOutOfBoundsException(message.toString());
    }

    public static final void addAllTo(@NotNull Collection collection, @NotNull Iterable elements) {
        NullChecks.checkParameter(elements, "elements");
        // A Collection goes through addAll in one call; any other iterable is walked and added one
        // element at a time.
        if (elements instanceof Collection) {
            collection.addAll((Collection) elements);
            return;
        }
        for (Object element : elements) {
            collection.add(element);
        }
    }

    @NotNull
    public static final Collection asCollection(@NotNull Iterable iterable) {
        Object obj;
        NullChecks.checkParameter(iterable, "<this>");
        // A Collection is returned as it is, without a copy; any other iterable is first turned
        // into a list.
        if (iterable instanceof Collection) {
            obj = iterable;
        } else {
            obj = IterableUtils.toList(iterable);
        }
        return (Collection) obj;
    }
}
